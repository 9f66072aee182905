/*
 * A checked exception that adds no fields or logic. Each of its four constructors passes message
 * and cause straight to Exception.
 */
package Model.com.Drulo;

public class DruloSetAsciException extends Exception {

    public DruloSetAsciException() {
        super();
    }

    public DruloSetAsciException(String message) {
        super(message);
    }

    public DruloSetAsciException(String message, Throwable cause) {
        super(message, cause);
    }

    public DruloSetAsciException(Throwable cause) {
        super(cause);
    }
}
