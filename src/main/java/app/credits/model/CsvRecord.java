package app.credits.model;

public class CsvRecord {
    public String title;

    public String subtitle;

    public int year;

    public String genre;

    public String language;

    public int rating;

    public CsvRecord(String csv) {
        String[] parts = csv.split(",");
        this.title = parts[0].trim();
        this.subtitle = parts[1].trim();
        this.year = Integer.parseInt(parts[2].trim());
        this.genre = parts[3].trim();
        this.language = parts[4].trim();
    }
}
