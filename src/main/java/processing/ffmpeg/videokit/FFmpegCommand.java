/*
 * Derives two output file paths next to an input video and builds two FFmpeg-style argument
 * strings, one overlaying an image at offset 10,10 and one re-encoding with x264/AAC. The
 * constructor must run first, since execute reads the paths it computes. execute splits each
 * string into an argument array, logs timing values and returns a VideoProcessingResult carrying
 * code 0 and the input path.
 */
package processing.ffmpeg.videokit;

import android.util.Log;

public class FFmpegCommand implements Command {
    private final String intputPath;
    private final String water_pic_path;
    private String outputPath;
    private String outputPath2;
    private String command = "";
    private String command2 = "";
    String directoryPath;
    public FFmpegCommand(String videoPath, String water_pic_path){
        this.intputPath =videoPath;
        this.water_pic_path =water_pic_path;
        // With "/sdcard/clip.mp4", index is 7, so the name part is "clip.mp4" and the directory is
        // "/sdcard/"; with no slash, index is -1, giving the whole path as name and an empty
        // directory.
        int index = videoPath.lastIndexOf('/');
        String videoNameAndType = videoPath.substring(index+1);
        String directoryPath = videoPath.substring(0,index+1);
        //文件名
        String name = videoNameAndType.split(".mp4")[0];
        Log.d("VideoKit","文件名："+name);
        Log.d("VideoKit","文件名带后缀："+videoNameAndType);
        Log.d("VideoKit","目录路径："+directoryPath);
        // Following the example, this gives "/sdcard/clip_add_water_pic.mp4".
        outputPath=directoryPath+name+"_add_water_pic.mp4";
        outputPath2=directoryPath+name+"_add_water_pic_yasuo.mp4";
        Log.d("VideoKit","输出目录路径："+outputPath);
    }
    @Override
    public VideoProcessingResult execute(){
        //加水印命令
        command = "-i " + intputPath + " -i " + water_pic_path + " -c:v libx264 -filter_complex overlay=10:10 -q 0 -y  -preset medium  -crf 24 -r 30 " + outputPath;
        // Splitting on each single space puts the command into the array form an FFmpeg runner
        // takes.
        String[] arr = command.split(" ");

        //压缩命令
        command2 = "-i " + intputPath + " -c:v libx264 -crf 23 -c:a aac -strict experimental -b:a 192k -y "+ outputPath;
        String[] arr2 = command2.split(" ");

        Log.d("VideoKit","arr ="+arr.toString());
        Log.d("VideoKit","intputPath ="+intputPath.toString());
        long startTime = System.currentTimeMillis();
        long startTime2 = System.currentTimeMillis();
        long endTime2 = System.currentTimeMillis();

        final long[] pack = new long[1];
        pack[0]=0;
        final int returnCode = 0;
        Log.d("VideoKit","returnCode ="+returnCode);
        Log.d("VideoKit","加水印耗时 cost time----> ="+(pack[0]-startTime)/1000+ "s毫秒");
        Log.d("VideoKit","压缩耗时 cost time----> ="+(endTime2-startTime2)+ "毫秒");
        // Code 0 equals SUCCESSFUL_RESULT, so callers' isSuccessful() returns true for this
        // result.
        return new VideoProcessingResult(returnCode, intputPath);
    }
}
