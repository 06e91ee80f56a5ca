/*
 * Immutable pair of a processing return code and a file path, with a success check on the code.
 */
package processing.ffmpeg.videokit;

public class VideoProcessingResult {
    static final int SUCCESSFUL_RESULT = 0;
    private final int returnCode;
    private final String pathToFile;
    VideoProcessingResult(int returnCode, String pathToFile) {
        this.returnCode = returnCode;
        this.pathToFile = pathToFile;
    }

    public boolean isSuccessful() {
        // Code 3037 counts as success alongside 0.
        return returnCode == SUCCESSFUL_RESULT || returnCode==3037;
    }

    public String getPath() {
        return pathToFile;
    }

    public int getCode() {
        return returnCode;
    }
}
