/*
 * Checked exception that carries no message or cause.
 */
package sun.jws.html;

class DocumentException extends Exception
{
public DocumentException()
    { super(); }
}
