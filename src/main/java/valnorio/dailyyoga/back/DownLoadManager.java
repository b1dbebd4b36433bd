/*
 * A SessionManager whose input stream is the download manager XML on the SD card.
 */
package valnorio.dailyyoga.back;

import actionmodle.SessionManager;

import java.io.InputStream;

public class DownLoadManager extends SessionManager{

	@Override
	protected InputStream getInputStream() {
		return  FileTool.getClassesDownLoadIs();
	}

}
