/*
 * Holds one int from the accident lookup. An unset status stays 0, so only an explicit 1 marks an
 * accident car.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

/**
 * Des:按VIN查询事故车; status 1: 事故车
 */
public class VinShiGuVerifyBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
