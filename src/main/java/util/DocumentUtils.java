/*
 * Empty base class that PDFUtils extends; it declares no members.
 */
package util;

public class DocumentUtils {


}
