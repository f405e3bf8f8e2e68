/*
 * Builds the content of a file message and downloads its file on demand. The constructors check a
 * precondition, take either the given name or the file's own name, and pass the file and that
 * name's extension to the media setup in MediaContent. downloadFile returns a local copy at once
 * when one exists. Otherwise it checks the network and hands the download to TaskRunner. When the
 * download completes, the content records the path, saves itself, updates the status of received
 * messages and forwards the result to the caller's callback.
 */
package cn.jpush.im.android.api.content;

import android.text.TextUtils;

import cn.jmessage.async.executor.TaskRunner;
import cn.jmessage.biz.NetworkStatus;
import cn.jmessage.biz.download.MediaDownloader;
import cn.jmessage.biz.model.InternalMessage;
import cn.jmessage.biz.util.CommonUtils;
import cn.jmessage.biz.util.FileNameUtils;
import cn.jmessage.support.google.gson.annotations.Expose;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

/**
 * 文件消息
 */
public class FileContent extends MediaContent{

    private static final long MAX_FILE_SIZE = 0L;

    /**
     * Five entries, filled in order by the static initializer. They supply the precondition
     * arguments, the callback descriptions and the exception message used below.
     */
    private static final String[] STRINGS;

    @Expose
    private String fname;

    /**
     * Leaves fname null and runs no metadata setup, unlike the public constructors.
     */
    protected FileContent(){
        super();
    }

    /**
     * 创建文件消息
     * @param file 文件对象
     * @throws FileNotFoundException
     * @throws JMFileSizeExceedException
     */
    public FileContent(File file) throws FileNotFoundException, JMFileSizeExceedException {
        super();
        internalFileContent(file, null);
    }

    /**
     * 创建文件消息
     * @param file 文件对象
     * @param fname 文件名称，如设为空则用文件本身的名称
     * @throws FileNotFoundException
     * @throws JMFileSizeExceedException
     */
    public FileContent(File file, String fname) throws FileNotFoundException, JMFileSizeExceedException {
        super();
        internalFileContent(file, fname);
    }

    /**
     * Nothing is set and nothing is thrown when the precondition check fails, so the object can
     * exist with a null fname. Example: for file b.pdf with fname "a.txt", the name is a.txt and
     * the extension is taken from a.txt. With fname null or "", the name becomes b.pdf.
     */
    private void internalFileContent(File file, String fname) throws FileNotFoundException, JMFileSizeExceedException {
        if (CommonUtils.checkPreconditions(STRINGS[3], null)) {

            // The null check runs only after the precondition passes.
            if (null == file) {
                throw new FileNotFoundException(STRINGS[4]);
            }

            if (TextUtils.isEmpty(fname)) {
                this.fname = file.getName();
            } else {
                this.fname = fname;
            }
            // The extension comes from this.fname, which may differ from the file's real name.
            initMediaMetaInfo(file, ContentType.file, FileNameUtils.getExtension(this.fname));
        }
    }

    /**
     * 下载文件消息中的文件，如已下载过会立即返回文件对象
     * @param message 此消息实例
     * @param callback 下载结果回调
     */
    public void downloadFile(final Message message, final DownloadCompletionCallback callback) {
        // When this check fails, the method does nothing further here.
        if (CommonUtils.checkPreconditionsWithCallback(STRINGS[1], callback)) {
            String localPath = getLocalPath();

            // Reports status 0 with the local file at once. This skips the network check and any
            // status update, and it also covers files saved by an earlier download.
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                File file = new File(localPath);
                CommonUtils.invokeCallback(callback, 0, STRINGS[2], file);
            } else {
                // Connectivity is checked only when a download is needed. The method reports code
                // 871310 and returns without queuing any task.
                if (!NetworkStatus.isConnected()) {
                    CommonUtils.invokeCallback(callback, 871310, STRINGS[0]);
                    return;
                }
                // The Callable's null result carries nothing. The outcome reaches the caller only
                // through the callback passed to the downloader.
                TaskRunner.execute(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        MediaDownloader downloader = new MediaDownloader();

                        MediaDownloader.MediaInfo downloadMediaInfo = new MediaDownloader.MediaInfo();
                        // longValue() unboxes media_crc32, so it must be non-null at this point.
                        downloadMediaInfo.crc32 = FileContent.this.media_crc32.longValue();
                        downloadMediaInfo.hash = FileContent.this.hash;

                        downloader.download((InternalMessage) message, FileContent.this.media_id, downloadMediaInfo, new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int status, String desc, File file) {
                                // Starts as success and switches to receive_fail for any nonzero
                                // status.
                                MessageStatus msgStatus = MessageStatus.receive_success;
                                if (status == 0) {
                                    // Storing the absolute path lets later downloadFile calls take
                                    // the local-file branch. The updated content is then saved to
                                    // the message.
                                    FileContent.this.local_path = file.getAbsolutePath();
                                    FileContent.this.updateMessageContent(message, FileContent.this);
                                } else {
                                    msgStatus = MessageStatus.receive_fail;
                                }

                                // Only received messages get their status changed; sent messages
                                // keep theirs. The callback below runs in both cases.
                                if (MessageDirect.receive == message.getDirect()) {
                                    FileContent.this.updateMessageStatus(message, msgStatus);
                                }
                                CommonUtils.invokeCallback(callback, status, desc, file);
                            }
                        });

                        return null;
                    }
                });
            }
        }
    }

    /**
     * 获取文件的原始名称
     * @return 文件原始名称
     */
    public String getFileName() {
        return this.fname;
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        // Answers false where the base class asks whether to download on receipt.
        return false;
    }

    // Decodes the XOR-obfuscated string table
    static {
        // The step value picks which slot gets each decoded string: -1 fills slot 0, then 0
        // through 3 fill slots 1 through 4.
        String[] table = new String[5];
        String encoded = "";
        int step = -1;
        String[] result = table;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int xorDone;
            // In either branch, the loop below alternates between transforming one character and
            // testing whether pos has reached length.
            if (length <= 1) {
                pos = 0;
                xorDone = 0;
            } else {
                pos = 0;
                xorDone = 1;
            }
            while (true) {
                if (xorDone == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[pos];
                        int key;
                        // The key cycles through five values by character position mod 5. Each
                        // character is XORed with its key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 112;
                                break;
                            case 1:
                                key = 106;
                                break;
                            case 2:
                                key = 117;
                                break;
                            case 3:
                                key = 69;
                                break;
                            default:
                                key = 103;
                                break;
                        }
                        buffer[pos] = (char) (key ^ current);
                        // Advances one character per pass; the break returns control to the
                        // completion test.
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    xorDone = 1;
                    continue;
                }
                if (length <= pos) {
                    // The interned result goes into the current slot. Each case then sets the next
                    // slot and step and restarts with a new input.
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 2;
                            table = result;
                            step = 1;
                            continue decode;
                        case 1:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 3;
                            table = result;
                            step = 2;
                            continue decode;
                        case 2:
                            table[slot] = decoded;
                            slot = 4;
                            table = result;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            table[slot] = decoded;
                            // STRINGS is assigned only after the fifth slot is filled.
                            STRINGS = result;
                            break decode;
                        default:
                            table[slot] = decoded;
                            encoded = "";
                            slot = 1;
                            table = result;
                            step = 0;
                            continue decode;
                    }
                }
                xorDone = 0;
            }
        }
    }
}
