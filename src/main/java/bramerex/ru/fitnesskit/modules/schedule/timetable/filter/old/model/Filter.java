package bramerex.ru.fitnesskit.modules.schedule.timetable.filter.old.model;

/** The schedule's filter, kept as JSON in preferences under FILTER_SHARED_PREFERENCE. */
public class Filter {
    public static final String FILTER_SHARED_PREFERENCE = "FILTER_SHARED_PREFERENCE";
    private static Filter instance;

    public String serviceId;

    /**
     * Lazily created on the first call; every caller shares the same mutable instance.
     */
    public static Filter getInstance() {
        if (instance == null) instance = new Filter();
        return instance;
    }
}
