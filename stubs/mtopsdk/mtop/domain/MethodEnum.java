// Stand-in for the mtop client SDK's HTTP methods.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
