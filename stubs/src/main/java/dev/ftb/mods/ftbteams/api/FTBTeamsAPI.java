// Stand-in for FTB Teams' FTBTeamsAPI, written for this mod's tests; not FTB Teams' code.
package dev.ftb.mods.ftbteams.api;

public final class FTBTeamsAPI {
    private static final API API = new API();

    private FTBTeamsAPI() {}

    public static API api() {
        return API;
    }

    public static final class API {
        private TeamManager manager;

        private API() {}

        public boolean isManagerLoaded() {
            return manager != null;
        }

        public TeamManager getManager() {
            if (manager == null) throw new IllegalStateException("FTB Teams' team manager is not loaded");
            return manager;
        }

        /** Stand-in helper: the real manager loads with the server; tests load it (once) before making teams. */
        public TeamManager loadManager() {
            if (manager == null) manager = new TeamManager();
            return manager;
        }
    }
}
