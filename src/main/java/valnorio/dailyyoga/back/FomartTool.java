/*
 * Formats elapsed milliseconds as "MM:SS" and shortens large numeric strings with K or M suffixes.
 */
package valnorio.dailyyoga.back;

public class FomartTool {
	public static String formatMMSS(long time){
		
		String str="";
		long mm=time/(60*1000);
		// For 125000 ms: 2 minutes and 5 seconds, giving "02:05".
		long ss=time%(60*1000)/1000;
		if(mm<10){
			str=str+"0";
		}
		str=str+mm+":";
		if(ss<10){
			str=str+"0";
		}
		str=str+ss;
		return str;		
	}
	public static String format4(String str){
		if(Float.parseFloat(str)<1000f){
			return str;
		}else if(Float.parseFloat(str)<1000000f){
			str=Float.parseFloat(str)/1000f+"";
			str=str+"0000";
			str = str.substring(0,4)+"K";	
		}else{
			str=Float.parseFloat(str)/1000000f+"";
			str=str+"0000";
			str = str.substring(0,4)+"M";	
		}
		// For "123456": "123.456" is cut to "123." plus "K", then the trailing dot is removed,
		// giving "123K".
		if(str.indexOf(".")==3){
			str=	str.replace(".", "");
		}
		
		return str;
	}
}
