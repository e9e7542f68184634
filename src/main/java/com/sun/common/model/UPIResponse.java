/*
 * Holds the UPI payment-link parameters as raw strings, each field named after its UPI query
 * parameter.
 */
package com.sun.common.model;

public class UPIResponse {

    /**
     * "pn"参数(收款人户口名称)
     * "tr"参数(交易版本识别编号参考号码)
     * "pa"参数(收款人虚拟地址或是账户号码)
     * "cu"参数(交易货币)
     * "mc"参数(五项交易代码)
     * "tn"参数(交易附注)
     * "am"参数(付款金额)
     */
    public String pn;
    public String tr;
    public String pa;
    public String cu;
    public String mc;
    public String tn;
    public String am;
}
