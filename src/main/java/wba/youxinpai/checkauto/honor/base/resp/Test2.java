/*
 * Search and sorting exercises on int arrays. main runs a recursive binary search on a sorted
 * array, sorts a second array in place with orderbyk and prints it before and after. The static
 * count is increased only inside QuickSort, once per partition step.
 */
package wba.youxinpai.checkauto.honor.base.resp;

public class Test2 {
    private static int count = 0;
    public static void main(String[] args) {
        int a[]={1,2,3,4,6,7,8,9,10};
        int b[]={17,23,13,43,26,47,58,29,54};

        int search = search(5, a, 0, 8);
        System.out.println(search);
        System.out.println(arrayToString(b, "未排序"));
        orderbyk(b,0,b.length-1);
        System.out.println(arrayToString(b, "排序"));
        System.out.println("数组个数："+b.length);
        System.out.println("循环次数："+count);

    }
    /**
     * Returns the matching element's value rather than its index, or -1; a must be sorted
     * ascending. Searching 5 in {1,2,3,4,6,...}: mid 4 holds 6 > 5, so the range becomes 0..3,
     * where 5 > a[3] = 4 fails the range check and -1 comes back.
     */
    public static int search(int s, int[] a, int lo, int hi) {
        //先判断目标值是否在查找范围内，不是的话，返回-1
        if((s >= a[lo])&&(s <= a[hi])&&(lo <= hi)) {
            int mid = (hi + lo) >> 1;
            if (a[mid] > s) {
                mid = mid -1;
                //向左递归查找
                return search(s, a, lo, mid);
            } else if(a[mid] < s) {
                mid = mid +1;
                //向右递归查找
                return search(s, a, mid, hi);
            } else {
                return a[mid];
            }
        } else {
            return -1;
        }
    }

    /**
     * 二分查找 未完成
     */
    public int orderBYhelf(int[] a, int sval, int minindex, int maxindex){
        int midindex = (minindex + maxindex) >> 1;
        if (sval < a[midindex]) {
            midindex = midindex -1;
            orderBYhelf(a,sval, minindex, midindex);
        } else if (sval == a[midindex]) {
            return midindex;
        } else {
            midindex = midindex + 1;
            orderBYhelf(a,sval, midindex, maxindex);
        }
        return -1;
    }
    // 冒泡排序
    //每一次循环当前最大值的目标位置在数组的最右端，交换完毕后剩余的所有值再进行上述操作，直至数组有序。
    public static int [] orderbym(int[] b) {
        for(int i = 0; i<b.length -1; i++){
            for (int j = 0; j <b.length-i-1 ; j++) {
                if (b[j]>b[j+1]){
                    int tmp=b[j];
                    b[j]=b[j+1];
                    b[j+1]=tmp;
                }

            }

        }

        return b;
    }
    /**
     * Quicksort using b[start] as pivot; start == end passes the check but the loop does nothing.
     */
    public static void orderbyk(int b[],int start, int end) {
        if (start>end){
            return;
        }
        int tempVar = b[start];
        int i = start;
        int j = end;
        while (i<j){
            // The right pointer must move first: when the pointers meet, b[i] is then no larger
            // than the pivot, so swapping it into start keeps order.
            while (i<j&&b[j]>=tempVar){
                j--;
            }
            while (i<j&&b[i]<=tempVar){
                i++;
            }
            if (i<j){
                int tmp=b[i];
                b[i]=b[j];
                b[j]=tmp;
            }
        }
        // Places the pivot at i. For {17,23,13,...}, one swap gives {17,13,23,...}; the pointers
        // meet at 1 and the pivot lands there, giving {13,17,23,...}.
        b[start]=b[i];
        b[i]=tempVar;
        orderbyk(b,start,i-1);
        orderbyk(b,i+1,end);

    }

    //    快速排序
//快速排序是对冒泡排序的一种改进，冒泡排序一次交换两个相邻的数，而快速排序是将比较和交换是跳距的。
//从数组中取出一个比较元素，设置两个指针分别指向数组的头尾，当头指针小于这个元素的时候向右移动头指针，尾指针大于这个元素的时候向左移动尾指针，直到头尾指针都满足则交换这两个数。
    private static void QuickSort(int[]a,int start,int end){
        // Same partition scheme as orderbyk, but it also returns on start == end and counts each
        // partition in count.
        if (start >= end) {
            return;
        }
        int temp=a[start];
        int i=start;
        int j=end;
        while(i < j){
            while(a[j]>=temp&&i<j){
                j--;
            }
            while(a[i]<=temp&&i<j){
                i++;
            }
            if(i<j){//交换
                int t=a[i];
                a[i]=a[j];
                a[j]=t;
            }
        }
        //取得基准数位置
        a[start]=a[i];
        a[i]=temp;
        count++;
        QuickSort(a,start,i-1);//对左边快速排序
        QuickSort(a,i+1,end);   //对右边快速排序
    }

    /**
     * Appends a tab after every element, including the last, behind a label built from key.
     */
    private static String arrayToString(int[] array, String key){
        String str = "数组为("+key+")：";
        for (int i=0,length=array.length; i < length; i++) {
            str += array[i] + "\t";
        }
        return str;
    }

}
