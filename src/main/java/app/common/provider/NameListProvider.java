/*
 * Declares a package-private contract for any source that supplies an array of names.
 */
package app.common.provider;

interface NameListProvider {
    String[] list();
}
