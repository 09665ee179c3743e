package unnamed;

/** The Permissions status card: blocked when a switch is on but Android refuses what it names. */
public final class PermissionStatus {
    private final PermissionChecker announcements;
    private final PermissionAnnouncer vibration;

    public PermissionStatus(PermissionChecker announcements, PermissionAnnouncer vibration) {
        this.announcements = announcements;
        this.vibration = vibration;
    }

    /**
     * Blocked if either switch is on but refused; a switch left off never blocks.
     */
    public boolean isBlocked() {
        return announcements.isBlocked() || vibration.isBlocked();
    }
}
