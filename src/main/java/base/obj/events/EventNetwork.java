/*
 * Carries out one of three network actions chosen by the config type: jump to an event by network
 * error code, check a remote version workbook and apply its listed updates, or download one file.
 * The version path downloads versionConfig.xls and picks rows by version; for each row,
 * downLoadFileList fetches the listed files into buffer/ and then replaces the matching files in
 * active/. Progress lives in the shared network state as the updated version and the interrupt
 * file index. Errors are read back from that state after each download or write.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.NetworkSaveData;
import base.network.HttpUtil;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EventNetwork extends BaseEvent {
	private byte mType;
	private int []mParam;
	private short [][]mJudgeEvent;
	private static final byte TYPE_JUDGE_NETWORK_TYPE = 0;
	private static final byte TYPE_JUDGE_VERSION = 10;
	private static final byte TYPE_DOWNLOAD_FILE = 11;
	private static final String NET_TYPE_WIFI = "WIFI";
	public EventNetwork(short group, short param){
		super((short)202, group, param);
	}
	
	/**
	 * Columns are read in order: type, int parameters, then the error-code jump table with rows of
	 * {errorCode, group, param}. initReturn is not called here.
	 */
	protected void initAction(AllUseData auStringData){
		int index = 0;
		mType = auStringData.getByte(index ++);
		mParam = auStringData.getIntArray(index ++);
		mJudgeEvent = auStringData.getShortArray2(index ++);
		
	}
	
	public final int doEvent(BaseObj owner){
		NetworkSaveData networkCtrl = Tools.getNetworkCtrl();
		// Read before the switch, so the judge type compares against the error left by the most
		// recent network call.
		int errorCode = Tools.getNetworkCtrl().getErrorCode();
		switch(mType) {
		case TYPE_JUDGE_NETWORK_TYPE:
			if(mJudgeEvent != null){
				//通过联网后返回的异常代码来进行条件判断
				for(int i = 0; i < mJudgeEvent.length; i++){
					// The first matching row wins: its group and param select an event on the
					// owner, and that event's result is returned instead of mReturnValue.
					if(mJudgeEvent[i][0] == errorCode) {
						return Tools.getCtrl().getEvents(owner, mJudgeEvent[i][1], mJudgeEvent[i][2]).doEvent(owner);
					}	
				}
			}
			break;
			
		case TYPE_JUDGE_VERSION:
			//下载并打开版本配置文件
			networkCtrl.clearErrorCode();
			float curVersion = networkCtrl.getVersion();
			float updatedVersion = networkCtrl.getUpdatedVersion();
			String versionExcelName = "versionConfig.xls";
			byte fileType = 0;
			InputStream input = HttpUtil.getInputStreamFromUrl(versionExcelName);
			errorCode = Tools.getNetworkCtrl().getErrorCode();
			if(errorCode != BaseConstants.NONE){
				//说明连接不成功，不再继续
				break;
			}

			// Saved under EXCEL_PATH, where getExcelData looks for workbooks.
			FileUtil.write2BufferSDFromInput(BaseConstants.Path.EXCEL_PATH + versionExcelName, input);
			errorCode = Tools.getNetworkCtrl().getErrorCode();
			if(errorCode != BaseConstants.NONE){
				//写入文件不成功，不再继续
				break;
			}
			fileType = Tools.getFileType(BaseConstants.BaseConfig.SD_DIS, (byte)2);
			AllUseData []versionConfigData = Tools.getExcelData(fileType, versionExcelName);
			if(versionConfigData == null){
				//说明此时文件有问题，不需要更新
				break;
			}
			AllUseData verConfigList = versionConfigData[0];
			for(int i = 0; i < verConfigList.getLength(); i ++){
				AllUseData verConfig = versionConfigData[0].getAllUseData(i);
				int index = 0;
				// The version is read as an int. For example, with no pending update
				// (updatedVersion below 0) and curVersion 2.0, a row with version 3 is taken and a
				// row with version 2 is skipped.
				float standVersion = verConfig.getInt(index ++);
				// An updated version of 0 or more means an earlier update is pending, so only that
				// exact row is taken. Otherwise rows above the current version are taken.
				if(updatedVersion >= 0){
					//说明更新版本号已经被设置，这时判断标准版本是否等于想要更新的版本
					if(standVersion != updatedVersion){
						continue;
					}
				} else {
					//说明还未更新版本号，这时判断当前版本是否大于或等于设置的版本
					if(curVersion >= standVersion) {
						continue;
					}
				}
				
				versionExcelName = verConfig.getString(index ++);
				// Names that resolve outside SD_DIR/buffer/, such as ones containing ../, are
				// skipped before anything is downloaded.
				if(!isInsideDir(BaseConstants.BaseConfig.SD_DIR + "buffer/", versionExcelName)){
					continue;
				}
				//找到了符合需要更新的版本数据, 进行更新之，设置更新版本号
				float newVersion = standVersion;
				networkCtrl.setUpdatedVersion(newVersion);
				//并且重置中断序号
				networkCtrl.setInterruptFileIndex(0);
				//下载配置文件
				input = HttpUtil.getInputStreamFromUrl(versionExcelName);
				FileUtil.write2BufferSDFromInput(BaseConstants.Path.EXCEL_PATH + versionExcelName, input);
				//下载配置文件中的文件列表具体内容
				downLoadFileList(newVersion, versionExcelName);
				networkCtrl.setUpdatedVersion(-128.0F);
			}
			break;
			
		case TYPE_DOWNLOAD_FILE:
			String sourceFile = Tools.getCtrl().getTotalString(mParam[0]);
			InputStream in = HttpUtil.getInputStreamFromUrl(sourceFile);
			FileUtil.write2BufferSDFromInput(sourceFile, in);
			break;
		}
		
		return mReturnValue;
	}
	
	/**
	 * Works in two passes. First it downloads every type 1 or 2 row into the buffer. Then, for
	 * each kept row, it deletes the active file and copies the buffered copy back for types 1 and
	 * 2, so rows of other types only delete. The interrupt index moves to -1 between the passes
	 * and to -2 before buffer/ is removed.
	 */
	private final void downLoadFileList(float version, String forList){
		InputStream input;
		byte fileType = Tools.getFileType(BaseConstants.BaseConfig.SD_DIS, (byte)2);
		AllUseData []versionConfigData = Tools.getExcelData(fileType, forList);
		if(versionConfigData == null){
			//说明可能出现错误，直接返回
			return;
		}
		AllUseData verConfigList = versionConfigData[0];
		byte [] operateTypeList = new byte[verConfigList.getLength()];
		String [] operateExcelNameList = new String[operateTypeList.length];
		//第一次，下载需要操作的文件，文件存放在缓存中
		for(int i = 0; i < verConfigList.getLength(); i ++){
			AllUseData verConfig = versionConfigData[0].getAllUseData(i);
			int index = 0;
			operateTypeList[i] = verConfig.getByte(index ++);
			operateExcelNameList[i] = verConfig.getString(index ++);
			// Each name must resolve inside both active/ and buffer/, because the second pass
			// joins it to each directory.
			if(!isInsideDir(BaseConstants.BaseConfig.SD_DIR + "active/", operateExcelNameList[i])
				|| !isInsideDir(BaseConstants.BaseConfig.SD_DIR + "buffer/", operateExcelNameList[i])){
				operateExcelNameList[i] = null;
				continue;
			}
			if(operateTypeList[i] == 1
				|| operateTypeList[i] == 2){
				Tools.getNetworkCtrl().clearErrorCode();
				input = HttpUtil.getInputStreamFromUrl(operateExcelNameList[i]);
				FileUtil.write2BufferSDFromInput(operateExcelNameList[i], input);
				// A failed download leaves every active file as it is.
				if(Tools.getNetworkCtrl().getErrorCode() != BaseConstants.NONE){
					return;
				}
			}
		}
		String activePath;
		String bufferPath;
		//这时候所有的中断都已经解决，将中断索引设置为无效值
		Tools.getNetworkCtrl().setInterruptFileIndex(-1);
		//下载完毕后，开始进行文件操作
		for(int i = 0; i < operateTypeList.length; i ++){
			if(operateExcelNameList[i] == null){
				continue;
			}
			//先删除原来的文件
			activePath = BaseConstants.BaseConfig.SD_DIR + "active/" + operateExcelNameList[i];
			bufferPath = BaseConstants.BaseConfig.SD_DIR + "buffer/" + operateExcelNameList[i];
			FileUtil.del(activePath);
			if(operateTypeList[i] == 1 
					|| operateTypeList[i] == 2){
				FileUtil.copyFile1(bufferPath, activePath);
			}
		}
		
		//这时候已经操作完所有的文件，因此需要删除buffer目录
		Tools.getNetworkCtrl().setInterruptFileIndex(-2);
		activePath = BaseConstants.BaseConfig.SD_DIR + "buffer/";
		FileUtil.del(activePath);
	}
	
	/**
	 * Both paths are made canonical, and the target must start with the directory plus a
	 * separator. So ../x, or the directory itself, fails; a null name or an IOException also gives
	 * false.
	 */
	private static boolean isInsideDir(String dir, String name){
		if(name == null){
			return false;
		}
		try{
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch(IOException e){
			return false;
		}
	}
}
