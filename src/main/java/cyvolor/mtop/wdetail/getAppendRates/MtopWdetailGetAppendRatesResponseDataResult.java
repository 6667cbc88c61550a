/*
 * Result of fetching append rates: the main rate, the list of appended rates and three flags kept
 * as raw strings. Each flag has a String getter plus a boolean reader that interprets the text, so
 * callers can use either form. The fields are package-private and reached through the accessors.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseDataResult implements IMTOPDataObject{
	
		String canAppend;
		String allowUploadPic;
		MtopWdetailGetAppendRatesResponseDataResultMainRate mainRate;
		/**
		 * appendRateList reuses the main rate type for each appended entry.
		 */
		List<MtopWdetailGetAppendRatesResponseDataResultMainRate> appendRateList;
		String anony;
		public String getCanAppend() {
			return canAppend;
		}
		public void setCanAppend(String canAppend) {
			this.canAppend = canAppend;
		}
		public String getAllowUploadPic() {
			return allowUploadPic;
		}
		public void setAllowUploadPic(String allowUploadPic) {
			this.allowUploadPic = allowUploadPic;
		}
		public MtopWdetailGetAppendRatesResponseDataResultMainRate getMainRate() {
			return mainRate;
		}
		public void setMainRate(
				MtopWdetailGetAppendRatesResponseDataResultMainRate mainRate) {
			this.mainRate = mainRate;
		}
		public List<MtopWdetailGetAppendRatesResponseDataResultMainRate> getAppendRateList() {
			return appendRateList;
		}
		public void setAppendRateList(
				List<MtopWdetailGetAppendRatesResponseDataResultMainRate> appendRateList) {
			this.appendRateList = appendRateList;
		}
		/**
		 * Boolean.parseBoolean gives true only for the text true in any letter case; null, "1" or
		 * "yes" all yield false.
		 */
		public boolean isCanAppend() {
			return Boolean.parseBoolean(canAppend);
		}
		public boolean isAllowUploadPic() {
			return Boolean.parseBoolean(allowUploadPic);
		}
		
		/**
		 * anony is read differently from the other flags: null or exactly "0" means false, and any
		 * other value, for example "1" or "false", counts as true.
		 */
		public boolean isAnony() {
			if(anony == null || anony.equals("0")){
				return false;
			} else {
				return true;
			}
		}
		public void setAnony(String anony) {
			this.anony = anony;
		}
		public String getAnony() {
			return anony;
		}
}
