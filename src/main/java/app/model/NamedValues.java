/*
 * Groups a name with a string array and a string table, all public fields.
 */
package app.model;

public class NamedValues {
    public String name;
    public String[] values;
    public String[][] table;
}
