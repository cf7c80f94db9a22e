// Stand-in for the mtop client SDK's marker of request and reply data objects.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
