/*
 * Shows class-level locking: jump and sing are both static synchronized, so both lock
 * Person1.class and can never run at the same time. main starts two threads that each call one of
 * them; whichever thread gets the lock first finishes before the other method starts.
 */
package wba.youxinpai.checkauto.honor.base.resp;

public class Person1 {
    //搞一个方法就是去跳绳。
    public static synchronized void jump() {
        System.out.println(Thread.currentThread().getName() + " - jump start");
        //这段空循环相当于跳绳，其中i<1000000的参数可以修改。
        for (int i = 0; i < 1000000; i++) {
        }
        System.out.println(Thread.currentThread().getName() + " - jump end");
    }
    //再搞一个方法
    public static  synchronized void sing() {
        System.out.println(Thread.currentThread().getName() + " - sing start");
        System.out.println(Thread.currentThread().getName() + " - sing end");
    }

    public static void main(String[] args) {
        // Static synchronized methods lock the class object, so these instances do not affect
        // which thread waits.
        final Person1 p = new Person1();
        final Person1 p2 = new Person1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("thread1"+"==========start");
                Person1.jump();
                System.out.println("thread1"+"=========finish");
            }
        }, "1").start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("thread2"+"--------start");
                Person1.sing();
                System.out.println("thread2"+"--------finish");
            }
        }, "2").start();
    }
}
