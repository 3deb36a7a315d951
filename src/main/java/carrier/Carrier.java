/*
 * Enum of mobile carriers, each holding a Chinese display label that getIndex returns.
 */
package carrier;

public enum Carrier{
		none("未知"),cm("中国移动"),cu("中国联通"),ct("天翼账号");
		private String index;
		private Carrier(String index){
			this.index=index;
		}
	public String getIndex(){
		return index;
	}
}
