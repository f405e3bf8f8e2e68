/*
 * Video message content made of a video file, an optional thumbnail bitmap and a duration. The
 * constructor validates the file, records its CRC32, size, resource id and media id, and saves the
 * thumbnail locally. The sending side then uses ObjectsNeedUpload, isUploadFinished and
 * setUploadFinish to track the upload of both parts. On receipt only the thumbnail is fetched
 * automatically, while the video is fetched on demand. Both downloads run on TaskExecutor, write
 * the new local path into the shared video or thumb object and persist it through
 * updateMessageContent.
 */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jmessage.common.task.TaskExecutor;
import cn.jmessage.biz.ConnectionState;
import cn.jmessage.biz.AppGlobals;
import cn.jmessage.biz.download.MediaDownloader;
import cn.jmessage.biz.model.InternalMessage;
import cn.jmessage.biz.util.CommonUtils;
import cn.jmessage.biz.util.ResourceUtils;
import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jmessage.support.qiniu.android.utils.Crc32;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.subcontent.FileObject;
import cn.jpush.im.android.api.content.subcontent.ImageObject;
import cn.jpush.im.android.api.content.subcontent.UploadObject;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VideoContent extends CompoundContent{
    /**
     * Message texts indexed by use, passed to the state checks, the exceptions and the callbacks.
     */
    private static final String[] strings;
    private static final String TAG;
	@Expose
	private FileObject video;
	/**
	 * Null when the constructor got no bitmap, which turns off auto-download and leaves the
	 * thumbnail out of the upload list.
	 */
	@Expose
	private ImageObject thumb;
	/**
	 * Held as a Number; getDuration reads it with intValue and maps null to 0.
	 */
	@Expose
	private Number duration;
	
	static {
        strings = new String[9];
        strings[0] = "".intern();
        strings[1] = "".intern();
        strings[2] = "".intern();
        strings[3] = "".intern();
        strings[4] = "".intern();
        strings[5] = "".intern();
        strings[6] = "".intern();
        strings[7] = "".intern();
        strings[8] = "".intern();
        TAG = VideoContent.class.getSimpleName();
	}
	
	/**
	 * Leaves video, thumb and duration null, so the getters return their null or 0 defaults.
	 */
	protected VideoContent(){}
	
	/**
	 * Builds outgoing content; if checkStateQuietly fails, nothing is set and every field stays
	 * null. Throws FileNotFoundException for a missing, empty or non-regular file, and IOException
	 * when a CRC32 cannot be read.
	 */
	public VideoContent(Bitmap thumbImg, String thumbFormat, File videoFile, String fileName, int duration) throws IOException{
		if (CommonUtils.checkStateQuietly(strings[8], null)){
			// The null test comes first so exists and length are never called on null; a
			// zero-length file is rejected like a missing one.
			if(videoFile == null || !videoFile.exists() || videoFile.length() == 0){
				throw new FileNotFoundException(strings[5]);
			}else if(!videoFile.isFile()){
				throw new FileNotFoundException(strings[6]);
			}
			this.contentType = ContentType.video;
			video = new FileObject();
			video.fname = TextUtils.isEmpty(fileName) ? videoFile.getName() : fileName;
			// The resource id takes the extension of the chosen name, so a custom fileName decides
			// it rather than the file on disk.
			video.resourceId = ResourceUtils.generateResourceId(ResourceUtils.getFileExtension(video.fname));
			video.local_path = videoFile.getAbsolutePath();
			try {
				video.media_crc32 = Crc32.file(videoFile);
			} catch (IOException e) {
				throw new IOException(strings[7]);
			}
			
			video.fsize = videoFile.length();
			// Joins separator, content type, an empty segment and resource id, so with "/" as
			// separator there is a double slash before the id.
			video.media_id = File.separator + this.contentType + File.separator + "" + File.separator + video.resourceId;
			
			if(thumbImg != null){
				thumb = new ImageObject();
				thumb.resourceId = ResourceUtils.generateResourceId(thumbFormat);
				thumb.local_path = cn.jmessage.common.image.ImageUtils.saveBitmap(AppGlobals.appContext, thumbImg, thumb.resourceId);
				try {
					// A null saved path gives CRC 0 instead of reading a file.
					thumb.media_crc32 = thumb.local_path != null ? Crc32.file(new File(thumb.local_path)) : 0L;
				} catch (IOException e) {
					throw new IOException(strings[4]);
				}           
				thumb.width = thumbImg.getWidth();
				thumb.height = thumbImg.getHeight();
				// In-memory pixel size, not the saved file's length: 800 row bytes times 200 rows
				// gives 160000.
				thumb.fsize = thumbImg.getRowBytes() * thumbImg.getHeight();
				thumb.format = thumbFormat;
				thumb.media_id = File.separator + ContentType.image + File.separator + "" + File.separator + thumb.resourceId;           
			}
			this.duration = duration;
		}
	}
	
	@Override
	public List<UploadObject> ObjectsNeedUpload(){
		List<UploadObject> objList = new ArrayList<UploadObject>();
		objList.add(video);
		if (thumb != null){
			objList.add(thumb);			
		}    	
		return objList;
	}
	
	@Override
	public boolean needAutoDownloadWhenRecv(){
	    return thumb != null;
	}
	
	@Override
    public void autoDownloadWhenMsgReceived(Message msg, DownloadCompletionCallback callback) {
	    downloadThumbImage(msg, callback);
    }
	
	@Override
	public boolean isUploadFinished(){
		// With a thumbnail both flags must be true; otherwise the video flag alone decides.
		if(thumb == null){
			return video.isUploaded;
		}else{
			return video.isUploaded && thumb.isUploaded;
		}
	}
	
	@Override
	public void setUploadFinish(boolean flag){
		video.isUploaded = flag;
		if(thumb != null){
			thumb.isUploaded = flag;
		}
	}
	
	@Override
	public void clearLocalInfosWhenSend(){
		video.isUploaded = null;
		video.local_path = null;
		if(thumb != null){
			thumb.local_path = null;
			thumb.isUploaded = null;
		}
	}
	
	@Override
    public Object clone(){
    	VideoContent other = null;
    	other = (VideoContent)super.clone();
    	try {
    		if(thumb != null){
    			other.thumb = (ImageObject)thumb.clone();
    		}	
			other.video = (FileObject)video.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	return other;  
    }
    
	/**
	 * 下载视频中的缩略图。如果没有缩略图，直接回调成功
	 */
	public void downloadThumbImage(final Message msg, final DownloadCompletionCallback callback){
		if (CommonUtils.checkState(strings[0], callback)){
			if(thumb == null){
				cn.jmessage.common.log.Logger.warn(TAG, strings[3]);
				// Only received messages get a status change, and it happens before the callback
				// reports status 0.
				if (MessageDirect.receive == msg.getDirect()) {
					updateMessageStatus(msg, MessageStatus.receive_success);
				}
				CommonUtils.doCallback(callback, 0, strings[2]);	
				return;
			}        	
			String thumbPath = getThumbLocalPath();
			// An empty path or a vanished file triggers a download; an existing file is reported
			// at once on the calling thread.
			if (TextUtils.isEmpty(thumbPath) || !new File(thumbPath).exists()) {
				if(!ConnectionState.isConnected()){
					// When offline the callback gets 871310 and no task is queued.
					CommonUtils.doCallback(callback, 871310, strings[1]);	
					return;
				}
				TaskExecutor.execute(new Callable<Object>() {
					
					@Override
					public Object call() throws Exception {
						MediaDownloader downloader = new MediaDownloader();
						MediaDownloader.FileInfo info = new MediaDownloader.FileInfo();
						// Needs a non-null thumb CRC32, and msg must be an InternalMessage for the
						// cast below.
						info.crc32 = thumb.media_crc32.longValue();
						info.hash = thumb.hash;
						downloader.downloadThumbnail((InternalMessage)msg, thumb.media_id, info, new DownloadCompletionCallback() {

							@Override
							public void onComplete(int status, String desc, File file) {
								// Status 0 means success; any other status marks a received
								// message receive_fail.
								MessageStatus updateStatus = MessageStatus.receive_success;
								if (status == 0) {
									thumb.local_path = file.getAbsolutePath();
									// Persisting the new path lets the next call take the
									// cached-file branch.
									updateMessageContent(msg, VideoContent.this);                             
								} else {
									updateStatus = MessageStatus.receive_fail;
								}
								if (MessageDirect.receive == msg.getDirect()) {
									updateMessageStatus(msg, updateStatus);
								}                    		
								// The caller gets the downloader's status, description and file
								// whether or not the download succeeded.
								CommonUtils.doCallbackWithFile(callback, status, desc, file);  
							}
						});
						return null;  
					}
				});
			}else{
				File thumbFile = new File(thumbPath);
				CommonUtils.doCallbackWithFile(callback, 0, strings[2], thumbFile);
			}            
		}
	}
	
	/**
	 * 下载视频文件。
	 */
	public void downloadVideoFile(final Message msg, final DownloadCompletionCallback callback){
		if (CommonUtils.checkState(strings[0], callback)){      
			String videoPath = getVideoLocalPath();
			if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
				if(!ConnectionState.isConnected()){
					CommonUtils.doCallback(callback, 871310, strings[1]);	
					return;
				}
				TaskExecutor.execute(new Callable<Object>() {
					
					@Override
					public Object call() throws Exception {
						MediaDownloader downloader = new MediaDownloader();
						MediaDownloader.FileInfo info = new MediaDownloader.FileInfo();
						info.crc32 = video.media_crc32.longValue();
						info.hash = video.hash;
						downloader.downloadFile((InternalMessage)msg, video.media_id, info, new DownloadCompletionCallback() {
							
							@Override
							public void onComplete(int status, String desc, File file) {
								// On failure nothing is recorded, and the callback alone carries
								// the error.
								if (status == 0) {
									video.local_path = file.getAbsolutePath();
									updateMessageContent(msg, VideoContent.this);                             
								} 
								CommonUtils.doCallbackWithFile(callback, status, desc, file);                            	
							}
						});                        
						return null;  
					}
				});
			}else{
				File thumbFile = new File(videoPath);
				CommonUtils.doCallbackWithFile(callback, 0, strings[2], thumbFile);
			}            
		}
	}
	
	public int getDuration(){
		return duration == null ? 0 : duration.intValue();
	}
	
	public String getFileName() {
	    return video == null ? null : video.fname;
	}
	
	public String getFormat() {
        // Derived from the file name's extension rather than stored.
        return video == null ? null : ResourceUtils.getFileExtension(video.fname);
    }
	
	public long getMediaFileSize() {
	    // Unboxes fsize, returning 0 only when there is no video part.
	    return video == null ? 0 : video.fsize.longValue();
	}
	
	public Number getThumbCrc32() {
	    return thumb == null ? null : thumb.media_crc32;
	}
	
	public String getThumbFormat() {
	    return thumb == null ? null : thumb.format;
	}
	
    public long getThumbFsize() {
        return thumb == null ? 0 : thumb.fsize.longValue();
	}
    
    public String getThumbHash() {
        return thumb == null ? null : thumb.hash;
    }

	
	public int getThumbHeight() {
	    // Unboxes height, returning 0 when there is no thumbnail; width and fsize follow the same
	    // rule.
	    return thumb == null ? 0 : thumb.height.intValue();
	}
	
    public String getThumbLocalPath() {
        return thumb == null ? null : thumb.local_path;
    }
    
    public String getThumbMediaId() {
    	return thumb == null ? null : thumb.media_id;
    }

    public String getThumbResourceId() {
        return thumb == null ? null : thumb.resourceId;
    }
    
    public int getThumbWidth() {
        return thumb == null ? 0 : thumb.width.intValue();
    }
	
    public String getVideoLocalPath() {
        return video == null ? null : video.local_path;
    }
    
    public String getVideoMediaID() {
        return video == null ? null : video.media_id;
    } 
}
