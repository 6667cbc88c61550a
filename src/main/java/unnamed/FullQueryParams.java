/*
 * Holds the parameters for a time-range query: uid, actor, btime/etime, count, order, mode,
 * autoflag and optype. actor and uid are also kept in fields. addActor and addUid write both the
 * field and the map, while setActor and setUid change only the field, so the two can drift apart.
 * toString prints a fixed set of map entries.
 */
package unnamed;

public class FullQueryParams extends CloudParams {
	private String cloudGetQStatBtime;
	private String actor;
	private String uid;

	@Override
	protected void addPwd(String pwd) {
		params.put("pwd", pwd);
	}

	public void addUid(String uid) {
		this.uid = uid;
		params.put("uid", uid);
	}

	@Override
	public void addActor(String actor) {
		this.actor = actor;
		params.put("actor", actor);
	}

	public void addBtime(String btime) {
		params.put("btime", btime);
	}

	public void addEtime(String etime) {
		params.put("etime", etime);
	}

	public void addCount(String count) {
		params.put("count", count);
	}

	public void addOrder(String order) {
		params.put("order", order);
	}

	public String getActor(){
		return actor;
	}
	
	/**
	 * Changes only the field; the "actor" entry in the map keeps whatever addActor last stored.
	 */
	public void setActor(String actor){
		this.actor = actor;
	}
	
	public String getUid(){
		return uid;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	/**
	 * This value is only held in the field; no method here puts it into the map.
	 */
	public String getCloudGetQStatBtime() {
		return cloudGetQStatBtime;
	}
	public void setCloudGetQStatBtime(String cloudGetQStatBtime) {
		this.cloudGetQStatBtime = cloudGetQStatBtime;
	}

	public void addAutoflag(String flag) {
		params.put("autoflag", flag);
	}

	public void addMode(String mode) {
		params.put("mode", mode);
	}

	public void addOptype(String optype) {
		params.put("optype", optype);
	}

	@Override
	public String toString() {
		// Precondition: all fifteen keys listed below must already be in the map. get returns null
		// for an absent key, and calling toString on it throws NullPointerException. optype is not
		// printed.
		return params.get("version").toString() + "==version "
				+ params.get("token").toString() + "==token "
				+ params.get("key").toString() + "==key "
				+ params.get("now").toString() + "==now "
				+ params.get("pwd").toString() + "==pwd "
				+ params.get("actor").toString() + "==actor "
				+ params.get("uid").toString() + "==uid "
				+ params.get("btime").toString() + "==btime "
				+ params.get("etime").toString() + "==etime "
				+ params.get("count").toString() + "==count "
				+ params.get("mode").toString() + "==mode "
				+ params.get("autoflag").toString() + "==autoflag "
				+ params.get("charset").toString() + "==charset "
				+ params.get("out").toString() + "==out "
				+ params.get("order").toString() + "==order ";
	}
}
