// Stand-in for the mtop client SDK's handle of an asynchronous call.
package mtopsdk.mtop.common;

public class ApiID {
}
