/*
 * Holds the integer codes that tag each credential photo or scan item. The values are all
 * distinct, so they can serve as switch cases or map keys, but they carry no order and most
 * numbered series are not contiguous.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

public class B2BCredentialsCode {
    public static final int SYX_DJ_XB_CODE = 60;
    public static final int SYX_DJ_SB_CODE = 139;

    public static final int JQX_DJSB_CODE = 138;
    public static final int JQX_DJXB_CODE = 61;
    public static final int XSZ_FZ_BM_CODE = 59;
    public static final int JQX_PD_CODE = 64;
    public static final int QPZ1_CODE = 65;

    public static final int QPZ2_CODE = 66;
    public static final int GZS2_CODE = 62;
    public static final int GZS1_CODE = 151;
    public static final int BXD_PD_CODE = 63;
    public static final int HGZ_CODE = 160;

    /**
     * These four codes run consecutively from 301, so this series and PZD1 to PZD6 are the only
     * ones that step by exactly one.
     */
    public static final int YZX_CODE1 = 301;
    public static final int YZX_CODE2 = 302;
    public static final int YZX_CODE3 = 303;
    public static final int YZX_CODE4 = 304;

    public static final int CCS_CODE = 70;
    public static final int XSZ_FZ_CODE = 131;
    public static final int XSZ_CODE = 4;
    public static final int CLFP_CODE = 140;

    /**
     * DZJ1 to DZJ6 are consecutive, but DZJ7 and DZJ8 further down sit at 113 and 114, so a DZJ
     * code cannot be computed as DZJ1_CODE plus an offset.
     */
    public static final int DZJ1_CODE = 132;
    public static final int DZJ2_CODE = 133;
    public static final int DZJ3_CODE = 134;
    public static final int DZJ4_CODE = 135;
    public static final int DZJ5_CODE = 136;
    public static final int DZJ6_CODE = 137;

    public static final int PZD1_CODE = 170;
    public static final int PZD2_CODE = 171;
    public static final int PZD3_CODE = 172;
    public static final int PZD4_CODE = 173;
    public static final int PZD5_CODE = 174;
    public static final int PZD6_CODE = 175;

    public static final int HRZGZ_CODE = 69;
    public static final int JKSJD_CODE = 68;
    public static final int CZST_ZM_CODE = 93;
    public static final int CZST_BM_CODE = 94;

    public static final int WTRSF_ZM_CODE = 96;
    public static final int WTRSF_BM_CODE = 97;
    public static final int XSZ_CL_CODE = 72;

    /**
     * Unlike its neighbours, this constant has no _CODE suffix, so a search by that suffix will
     * miss it.
     */
    public static final int VEHICLE_KEY = 78;

    public static final int DZJ7_CODE = 113;
    public static final int DZJ8_CODE = 114;
    //登记证书扫描
    public static final int DJZSCNS_CODE = 116;
    //行驶证扫描
    public static final int XSZSCN_CODE = 115;
    //钥匙扫描
    public static final int KEYSCNS_CODE = 117;
    //交强险扫描
    public static final int JQXSCNS_CODE = 118;
    public static final int YYZGZ_CODE = 119;


}
