/*
 * get(id) returns a new session on each call. current() returns one shared session that starts at
 * id 0 and is repointed by select or setId. A session holds nothing but its id: every flag is the
 * settings key experiment_<id>_<state>. So two sessions with the same id see the same flags, and
 * an unset flag reads false.
 */
package com.telmeren.wolf;

// Experiments by id. Group and config come from the experiment server; started, running,
// reported, shown and hit are kept per experiment in the app's settings.
public final class ExperimentManager {
    /**
     * Shared by every caller of current(), so repointing it changes the experiment for all of
     * them.
     */
    private static final ExperimentSession CURRENT = new ExperimentSession(0);

    public static ExperimentSession get(int id) {
        return new ExperimentSession(id);
    }

    // The session that select(id) or setId(id) points at an experiment.
    public static ExperimentSession current() {
        return CURRENT;
    }

    public static final class ExperimentSession {
        private int id;

        ExperimentSession(int id) {
            this.id = id;
        }

        private boolean is(String state) {
            // For example, id 3 with state shown reads the key experiment_3_shown.
            return PrefsProvider.get().getBoolean("experiment_" + id + "_" + state, false);
        }

        private void set(String state, boolean value) {
            PrefsProvider.get().edit().putBoolean("experiment_" + id + "_" + state, value).apply();
        }

        private void log(String action) {
            // Events go out with category experiment, the action, and the id as label, as in
            // experiment|report|3.
            Analytics.track(InstanceProvider.getInstance().context, "experiment", action, String.valueOf(id));
        }

        public void select(int id) {
            this.id = id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroup() {
            return ExperimentServer.groupOf(id);
        }

        public String getConfig() {
            return ExperimentServer.configOf(id);
        }

        /**
         * Enabled only while the server gives a group; a null group disables the experiment.
         */
        public boolean isEnabled() {
            return getGroup() != null;
        }

        /**
         * After markShown this stays false for that id, because nothing here clears the shown
         * flag.
         */
        public boolean isEligible() {
            return isEnabled() && !is("shown");
        }

        public void markShown() {
            set("shown", true);
        }

        /**
         * Stores whether the experiment is enabled now, so isHit can answer later from settings
         * without asking the server.
         */
        public void prepare() {
            set("hit", isEnabled());
        }

        public boolean isHit() {
            return is("hit");
        }

        public boolean isReported() {
            return is("reported");
        }

        public void report() {
            set("reported", true);
            log("report");
        }

        public void track() {
            log("track");
        }

        public boolean isStarted() {
            return is("started");
        }

        public boolean isRunning() {
            return is("running");
        }

        /**
         * started stays true once set, while stop and finish turn running off.
         */
        public void start() {
            set("started", true);
            set("running", true);
        }

        public void stop() {
            set("running", false);
        }

        /**
         * running is already false when the finish event is logged.
         */
        public void finish() {
            stop();
            log("finish");
        }
    }
}
