package wba.youxinpai.checkauto.honor.upload.util;

public class WosUploadUtil {

    /**
     * 当前分片
     * @param current_offset 当前start_offset 第几片  从1开始
     * @param totalSize 总大小
     * @param sliceSize 此次需要上传的大小
     * @return 返回指针分片的offset
     */
    public static long getSingleSliceSize(long current_offset, long totalSize, long sliceSize) {
        // The slice number starts at 1, and 0 or a negative number throws.
        if (current_offset <= 0) {
            throw new IndexOutOfBoundsException("上传的起始值不能为负数");
        }
        long result;
        // Example: slice 100, total 250. Slice 1 gives 0, slice 2 gives 100, and slice 3 gives 250
        // because 300 exceeds the total.
        if ((current_offset * sliceSize) <= totalSize) {
            result = (current_offset - 1) * sliceSize;
        } else {
            result = totalSize;
        }
        return result;
    }

    /**
     * 文件需要切片的数量
     * @param totalSize 总的文件大小
     * @param sliceSize 分片大小
     * @return
     */
    public static long getSliceCount(long totalSize, long sliceSize) {

        // Rounds up, so 250/100 gives 3 slices and 200/100 gives 2. A total of 0 gives 0, and a
        // slice size of 0 throws ArithmeticException.
        return totalSize/sliceSize + (totalSize % sliceSize >0 ? 1 : 0);
    }

}
