package unnamed;

/** One row of the Licences screen: what the app ships or uses, its licence and the raw text telling it. */
public final class LicenseEntry {
    public final String name;
    public final String license;
    /**
     * This is a raw resource id, which Licenses.text reads when the row is tapped.
     */
    public final int textRes;

    public LicenseEntry(String name, String license, int textRes) {
        this.name = name;
        this.license = license;
        this.textRes = textRes;
    }
}
