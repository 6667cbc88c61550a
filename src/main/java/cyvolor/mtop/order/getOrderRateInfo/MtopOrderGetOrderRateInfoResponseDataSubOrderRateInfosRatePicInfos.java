/*
 * Picture settings for a sub-order rating entry. Unlike the sibling descriptors, it keeps every
 * field private behind a getter and setter pair, so code reading or filling it must go through
 * those methods rather than public fields. Each setter stores the given value as is, with no
 * checks, and each getter returns that stored reference.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos implements IMTOPDataObject {
    private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt;
    private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize;
    /**
     * A count kept as text; callers needing a number must parse it, and null or non-numeric values
     * are not checked here.
     */
    private String maxItemNum;
    /**
     * Declared as Object, not String as in the other descriptors, so any value can be stored and
     * readers must cast or convert it.
     */
    private Object showName;
    private MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey;
    private Object type;
    private Object typeDesc;

    public Object getType() {
        return this.type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getTypeDesc() {
        return this.typeDesc;
    }

    public void setTypeDesc(Object typeDesc) {
        this.typeDesc = typeDesc;
    }

    public Object getShowName() {
        return this.showName;
    }

    public void setShowName(Object showName) {
        this.showName = showName;
    }

    public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt getFileExt() {
        return this.fileExt;
    }

    public void setFileExt(MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileExt fileExt) {
        this.fileExt = fileExt;
    }

    public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize fileSize) {
        this.fileSize = fileSize;
    }

    public MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey getTfsKey() {
        return this.tfsKey;
    }

    public void setTfsKey(MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosTfsKey tfsKey) {
        this.tfsKey = tfsKey;
    }

    public String getMaxItemNum() {
        return this.maxItemNum;
    }

    public void setMaxItemNum(String maxItemNum) {
        this.maxItemNum = maxItemNum;
    }
}
