/*
 * Parses one comma-separated line into five public fields. A line with fewer than five fields, or
 * a non-integer third field, throws.
 */
package app.credits.model;

public class CsvRecord {
    public String id;

    public String type;

    public int credits;

    public String description;

    public String storeId;

    public int claimed;

    public CsvRecord(String csv) {
        String[] parts = csv.split(",");
        this.id = parts[0].trim();
        this.type = parts[1].trim();
        this.credits = Integer.parseInt(parts[2].trim());
        this.description = parts[3].trim();
        this.storeId = parts[4].trim();
    }
}
