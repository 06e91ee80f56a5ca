package wba.youxinpai.chake.library.utils;

/**
 * Switches for trial features, set from the experiment screen; they last until the app ends.
 */
public class ExperimentSwitcher {

    /** Shows the "task diagnosis" entry on task rows. */
    public static boolean isOpenTaskDiagnosis = false;

    private ExperimentSwitcher() {
    }
}
