/*
 * Prints the letter a to standard output when run as a program.
 */
package wba.youxinpai.checkauto.honor.base.resp;

public class Test4 {

    public static void main(String[] s) {
        System.out.println("a".toString());

    }


}
