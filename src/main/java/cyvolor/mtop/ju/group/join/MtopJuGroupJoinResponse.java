package cyvolor.mtop.ju.group.join;

import mtopsdk.mtop.domain.BaseOutDo;

import unnamed.JuGroupJoinData;

/**
 *
 * MTOP对应接口的Response参数类(指定的OutputDO对象)
 *
 */

public class MtopJuGroupJoinResponse extends BaseOutDo{

    /**
     * Join payload, which stays null until setData is called with parsed data.
     */
    private JuGroupJoinData data;

    public JuGroupJoinData getData() {
        return data;
    }

    public void setData(JuGroupJoinData data) {
        this.data = data;
    }
}
