/*
 * Response wrapper for the group join call: it extends BaseOutDo and keeps the call's payload in
 * one data field.
 */
package cyvolor.mtop.ju.group.join;

import mtopsdk.mtop.domain.BaseOutDo;


/**
 *
 * MTOP对应接口的Response参数类(指定的OutputDO对象)
 *
 */

public class MtopJuGroupJoinResponse extends BaseOutDo{

    private MtopJuGroupJoinResponseData data;

    public MtopJuGroupJoinResponseData getData() {
        return data;
    }

    public void setData(MtopJuGroupJoinResponseData data) {
        this.data = data;
    }
}
