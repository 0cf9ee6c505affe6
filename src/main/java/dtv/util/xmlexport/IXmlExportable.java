package dtv.util.xmlexport;

/**
 * An element of a document that can be written as XML (e.g. an element of a fiscal printer
 * request).
 */
public interface IXmlExportable {
}
