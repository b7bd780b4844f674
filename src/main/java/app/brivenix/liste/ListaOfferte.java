/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.brivenix.liste;

public class ListaOfferte {

}
