package com.taobao.android.taotv.player.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.android.taotv.mediaplayer.api.IAdListener;
import com.taobao.android.taotv.mediaplayer.api.IMediaPlayer;
import com.taobao.android.taotv.mediaplayer.api.IPlayerListener;
import com.taobao.android.taotv.mediaplayer.player.FFmpegMediaPlayer;
import com.taobao.android.taotv.mediaplayer.player.SystemMediaPlayer;
import com.taobao.android.taotv.mediaplayer.player.VideoPlayer;
import com.taobao.android.taotv.mediaplayer.util.DeviceInfo;
import com.taobao.android.taotv.mediaplayer.util.DeviceUtil;
import com.taobao.android.taotv.mediaplayer.util.LogUtil;
import com.taobao.android.taotv.mediaplayer.util.SystemInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @brief multimedia player API interface
 */
public class PlayerManager implements IMediaPlayer{


    /// event listener
    private IPlayerListener    playerListener = null;

    /// common state
    private RelativeLayout     container;          //实际view
    private VideoPlayer        player = null;          //主player
    private int                playerState = 0;       //主player先初始状态为IDLE
    private int                playerType = 0;             //主player类型，先初始化为None
    private int                playerMode = 0;
    private int                seekState = 0;
    private VideoPlayer        adPlayer = null;        //广告player
    private IAdListener        adListener = null;      //广告player监听器
    private int                adState = 0;       //广告player先初始为IDLE

    private int                videoWidth = 0;         //视频宽
    private int                videoHeight = 0;        //视频高
    private SurfaceHolder      surfaceHolder = null;
    private Context            context = null;         //上下文
    private String             dataSource = null;      //主视频源
    private String             pendingSource = null;   //待定视频源
    private boolean            prepared = false;       //主player是否准备好
    private boolean            adActive = false;       //广告播放器就绪标识
    private boolean            mainPending = true;     //主player是否准备标识
    private PlayerEventReporter reporter = null;       //视频信息上报对象

    /// audio data
    private AudioManager        audioManager;           //音频管理器
    private int                 maxVolume = 0;          //声音最大值
    private int                 volumeFloor = 0;        //音频底部
    private int                 volume = 0;             //当前音量
    private boolean             muted = false;          //静音标识
    private boolean             audioInitialized = false;
    private boolean             pendingFlag = false;

    /// other
    private PowerManager.WakeLock  wakeLock = null;
    private boolean                screenOnWhilePlaying;
    private boolean                softDecodeEnabled = true;
    private int                    decodeMode = 0;
    private int                    bufferMin = 30;
    private int                    bufferMax = 10;
    /// handler message from player
    private final static int             MSG_REPLAY = 1;         //视频播放完成重播
    private PlayerHandler                handler;

    /// player event listener
    private VideoPlayer.PlayerListener  playerCallbacks = new VideoPlayer.PlayerListener(){

        /// MSG_PREPARED
        @Override
        public void onPrepared() {
            // The state is set before notifying, so getPlayerState inside onPrepared already
            // returns 3.
            setPlayerState(3);
            IPlayerListener listener = getPlayerListener();
            if(listener != null)
                listener.onPrepared(PlayerManager.this);
        }

        /// MSG_COMPLETION
        @Override
        public void onCompletion() {
            setPlayerState(9);
            IPlayerListener listener = getPlayerListener();
            if(listener != null)
                listener.onCompletion(PlayerManager.this);
        }

        /// MSG_BUFFERING_UPDATE
        @Override
        public void onBufferingUpdate(int percent) {
            IPlayerListener listener = getPlayerListener();

            if(listener != null)
                listener.onBufferingUpdate(PlayerManager.this, percent);
        }

        /// MSG_SEEK_COMPLETE
        @Override
        public void onSeekComplete() {
            // The seek state is set before notifying, so isSeeking is already false inside the
            // listener.
            setSeekState(2);
            IPlayerListener listener = getPlayerListener();

            if(listener != null)
                listener.onSeekComplete(PlayerManager.this);
        }

        /// MSG_VIDEO_SIZE_CHANGED
        @Override
        public void onVideoSizeChanged(int width, int height) {
            IPlayerListener listener = getPlayerListener();
            // The size is stored before notifying, so getVideoWidth and getVideoHeight inside the
            // listener return the new values.
            videoWidth = width;
            videoHeight = height;
            if(listener != null)
                listener.onVideoSizeChanged(PlayerManager.this, width, height);
        }

        /// MSG_ERROR
        @Override
        public boolean onError(int what, int extra) {
            IPlayerListener listener = getPlayerListener();

            if(listener != null) {
                listener.onError(PlayerManager.this, what, extra);
            }
            // Always reports the event as handled, whether or not a listener is set.
            return true;
        }

        /// MSG_INFO
        @Override
        public boolean onInfo(int what, int extra) {
            IPlayerListener listener = getPlayerListener();

            if(listener != null) {
                listener.onInfo(PlayerManager.this, what, extra);
            }
            return true;
        }
    };

    /// ad player event listener
    private VideoPlayer.PlayerListener  adCallbacks = new VideoPlayer.PlayerListener(){

        /// MSG_PREPARED
        @Override
        public void onPrepared() {
            setAdState(3);
            if(adListener != null)
                adListener.onPrepared(PlayerManager.this);
        }

        /// MSG_COMPLETION
        @Override
        public void onCompletion() {
            setAdState(9);
            // Clear the ad flags before notifying, so that calls made from the ad listener already
            // resolve to the main player and the main state.
            adActive = false;
            mainPending = false;
            if(adListener != null)
                adListener.onCompletion(PlayerManager.this);

            // switch back to the main player
            if(handler != null){
                // The switch back to the main player is posted to the handler rather than run
                // inline, so it happens after this callback and the ad listener have returned.
                // With no handler the main player is never restarted.
                Message msg = handler.obtainMessage(MSG_REPLAY);
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        }

        /// MSG_BUFFERING_UPDATE
        @Override
        public void onBufferingUpdate(int percent) {
            if(adListener != null)
                adListener.onBufferingUpdate(PlayerManager.this, percent);
        }

        /// MSG_SEEK_COMPLETE
        @Override
        public void onSeekComplete() {
            LogUtil.w("PlayerManager", "why seek ad? check me!");
        }

        // MSG_VIDEO_SIZE_CHANGED
        @Override
        public void onVideoSizeChanged(int width, int height) {
            LogUtil.d("PlayerManager", "ignore this callback");
        }

        /// MSG_ERROR
        @Override
        public boolean onError(int what, int extra) {
            if(adListener != null)
                adListener.onError(PlayerManager.this, what, extra);
            return true;
        }

        /// MSG_INFO
        @Override
        public boolean onInfo(int what, int extra) {
            if(adListener != null)
                adListener.onInfo(PlayerManager.this, what, extra);
            return true;
        }
    };

    // ======================================================================
    // Public Functions
    // ======================================================================

    /**
     * @brief constructor
     * @param context
     */
    public PlayerManager(Context context){
        Thread.currentThread();
        this.context = context;
        // prepare event reporter
        reporter = new PlayerEventReporter(this);
        Looper looper;
        // Messages run on the looper of the constructing thread if it has one, else on the main
        // looper. MSG_REPLAY and the main player restart therefore run on that thread.
        if((looper = Looper.myLooper()) != null) {
            handler = new PlayerHandler(looper);
        } else if((looper = Looper.getMainLooper()) != null) {
            handler = new PlayerHandler(looper);
        } else {
            handler = null;
        }
        final LinkedList<IMediaPlayer> list = new LinkedList<IMediaPlayer>();

    }


    /**
     * @return true/false
     */
    @Override
    public boolean isCreated(){
        return (player != null);
    }

    /**
     * @brief start media player playback
     *
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void start() throws IllegalStateException{
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.reset();

        updateState(4);
    }

    /**
     * @brief stop media player playback
     *
     * @exception IllegalStateException The media player object is in an invalid state
     */
    @Override
    public void stop() throws IllegalStateException{
        // While an ad is active this call does nothing.
        if(!adActive){
            VideoPlayer target = getActivePlayer();
            if(target == null)
                throw new IllegalStateException();

            target.release();

            updateState(8);

            if(adActive){
                adActive    = false;
                mainPending = false;
            }
        }
    }

    /**
     * @brief pause media player playback
     *
     * @exception IllegalStateException The media player object is in an invalid state
     */
    @Override
    public void pause() throws IllegalStateException{
        VideoPlayer target = getActivePlayer();

        LogUtil.d("PlayerManager", "pause 0");
        if(target == null)
            throw new IllegalStateException();

        target.pause();

        updateState(5);
    }

    /**
     * @brief Releases resources associated with this MediaPlayer object.
     *
     * @exception IllegalStateException The media player object is in an invalid state
     */
    @Override
    public void release(){
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.setListener(null);
        target.stop();
        updateState(0);

        // Needs the container created by getPlayerView.
        container.removeAllViews();
    }

    /**
     * @brief Reset the MediaPlayer to its uninitialized state. After calling
     * this method, you will have to initialize it again by setting the
     * data source.
     */
    @Override
    public void reset(){
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.resume();

        updateState(0);
        // Resetting during an ad drops the ad player and marks the main player as pending again.
        if(adActive){
            adState = 0;
            adActive = false;
            mainPending = true;
            adPlayer = null;
            pendingSource = null;
        }else if(prepared){
            resetState();
        }
    }

    /**
     * @brief Checks whether the MediaPlayer is playing
     * @return True if currently playing, false otherwise
     */
    @Override
    public boolean isPlaying(){
        VideoPlayer target = getActivePlayer();
        return target != null ? target.isPlaying() : false;
    }


    /**
     * @brief Check whether the MediaPlayer is paused
     * @return True if currently paused, false otherwise
     */
    @Override
    public boolean isPaused(){
        int state = 0;
        if(adActive)
            state = getAdState();

        else if(prepared)
            state = getPlayerState();

        if(state == 5)
            return true;
        else{
            VideoPlayer target = getActivePlayer();
            return target != null ? target.isLooping() : false;
        }
    }

    /**
     * @brief Check whether the MediaPlayer is looping or non-looping.
     * @return always false
     */
    @Override
    public boolean isLooping(){
        if(prepared && player != null){
            player.isSuspended();
        }

        return false;
    }

    /**
     * @brief Check whether the MediaPlayer is seeking
     * @return True if currently seeking, false otherwise
     */
    @Override
    public boolean isSeeking(){
        // Only the main player's seek state counts: 1 is set by seekTo and 2 by the seek-complete
        // callback.
        int state = (prepared && player != null) ? seekState : 0;
        return (state == 1) ? true : false;
    }

    /**
     * @brief Gets the current playback position
     *
     * @return current position in milliseconds, 0 if there is no main player
     */
    @Override
    public int getCurrentPosition(){
        // The position always comes from the main player, even during an ad, while getDuration
        // uses the active player.
        return (prepared && player != null) ? player.getCurrentPosition() : 0;
    }

    /**
     * @brief Gets the duration of the file.
     *
     * @return the duration in milliseconds, 0 if there is no active player
     */
    @Override
    public int getDuration(){
        VideoPlayer target = getActivePlayer();
        return target != null ? target.getDuration() : 0;
    }

    /**
     * @brief Get the width of the video.

     * @return the width of the video, or 0 if it is not known yet.
     */
    @Override
    public int getVideoWidth(){
        return videoWidth;
    }

    /**
    * @brief Get the height of the video.
    *
    * @return the height of the video, or 0 if it is not known yet.
    */
    @Override
    public int getVideoHeight(){
        return videoHeight;
    }

    /**
     * @brief Seek to the location at me
     * @param msec the offset in milliseconds from the start to seek to
     *
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException{
        // With no prepared main player the seek is silently dropped and nothing is thrown.
        if(prepared && player != null) {
            setSeekState(1);
            player.seekTo(msec);
        }
    }

    /**
     * Sets the SurfaceHolder to use for displaying the video.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is kept even with no active player.
        surfaceHolder = sh;

        VideoPlayer target = getActivePlayer();
        if(target != null)
            target.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        getActivePlayer();
    }

    /**
     * @brief Sets the data source (file-path or http URL) to use.
     *
     * @param uri the Content URI of the data you want to play
     * @throws IOException fail to set data source
     * @throws IllegalArgumentException seems not an valid network url
     * @throws SecurityException access denied
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void setDataSource(Uri uri) throws IOException ,IllegalArgumentException, SecurityException,IllegalStateException{
        setDataSource(uri, null);
    }

    /**
     * @brief Sets the data source (file-path or http URL) to use.
     *
     * @param uri the Content URI of the data you want to play
     * @param headers the headers for the URI request.
     *
     * @throws IOException fail to set data source
     * @throws IllegalArgumentException seems not an valid network url
     * @throws SecurityException access denied
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) throws IOException ,IllegalArgumentException, SecurityException,IllegalStateException{
        Context ctx = context;
        String scheme = uri.getScheme();
        // A missing scheme or "file" scheme is treated as a plain path.
        if(scheme == null || scheme.equals("file")){
            setDataSource(uri.getPath());
            return;
        }

        AssetFileDescriptor fd = null;

        try{
            ContentResolver resolver = ctx.getContentResolver();
            fd = resolver.openAssetFileDescriptor(uri, "r");
            // A null descriptor returns silently, without the URL fallback below.
            if(fd == null){
                return;
            }

            // a negative declared length means the length is unknown
            long declaredLength = fd.getDeclaredLength();
            if(declaredLength < 0){
                // A negative length means the length is unknown, so the one-argument overload
                // plays the whole descriptor.
                setDataSource(fd.getFileDescriptor());
            }else{
                setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), declaredLength);
            }
            return;
        }catch(SecurityException e){
            // ignore
        }catch(IOException e){
            // ignore
        }finally{
            // The descriptor is closed on every path, including after a successful setDataSource.
            if(fd != null){
                fd.close();
            }
        }

        // Only reached when the resolver throws SecurityException or IOException. The
        // String-and-headers overload always throws IllegalArgumentException.
        LogUtil.d("PlayerManager", "Couldn't open file on client side, trying server side");
        setDataSource(uri.toString(), headers);

    }

    /**
     * @brief Sets the data source as a file path or URL.
     *
     * @param path the path of the file, or the http URL
     *
     * @throws IOException fail to set data source
     * @throws IllegalArgumentException path is null
     * @throws SecurityException access denied
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void setDataSource(String path) throws IOException ,IllegalArgumentException, SecurityException,IllegalStateException {
        if(path == null){
            throw new IllegalArgumentException("path is null");
        }
        // Released before resetState, which drops the player field.
        releasePlayers(false);
        resetState();
        // Assigned after resetState, because resetState clears dataSource.
        dataSource    = path;
        playerState = 0;

        String source = dataSource;

        VideoPlayer skin = null;
        int type = 4;
        decodeMode = 0;

        // player mode: 1 system player, 2 ffmpeg player, 4 ffmpeg player with hardware decoding, 0/3 automatic
        if(playerMode == 1){
            type = 1;
        }else if(playerMode == 2){
            decodeMode = 0;
            type = 2;
        }else if(playerMode == 4){
            decodeMode = 1;
        }else if(playerMode != 0 && playerMode != 3){
            type = 2;
        }else if(source != null && !"".equals(source.trim())
                && !(source.startsWith("http") || source.startsWith("HTTP")
                || source.startsWith("rtsp") || source.startsWith("RTSP")
                || source.startsWith("rtmp") || source.startsWith("RTMP")
                || source.startsWith("mms") || source.startsWith("MMS")
                || source.startsWith("ftp") || source.startsWith("FTP")
                || source.startsWith("mmst") || source.startsWith("MMST")
                || source.startsWith("mmsh") || source.startsWith("MMSH"))){
            // not a network url: use the system player
            type = 1;
        }else if(isBlacklistedDevice()){
            type = 1;
            decodeMode = 0;
        }else if(!softDecodeEnabled){
            type = 1;
            decodeMode = 0;
        }else{
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo();

            DeviceMatcher matcher = new DeviceMatcher();
            matcher.setPlatform(deviceInfo.getOsType());
            matcher.setModel(deviceInfo.getBuildModel());
            matcher.setBoard(deviceInfo.getBuildHardware());
            matcher.setManufacturer(deviceInfo.getBuildManufacturer());
            matcher.setBrand(deviceInfo.getBuildBrand());
            matcher.setDevice(deviceInfo.getOsVersion());
            matcher.setReleaseVersion(deviceInfo.getCpuNum());
            matcher.setSdkLevel(deviceInfo.getCpuFreq());

            // A compatible device keeps type 4 with decodeMode 1. Otherwise FFmpeg type 2 is used
            // with decodeMode 0.
            if(matcher.isCompatible()){
                decodeMode = 1;
            }else{
                type = 2;
            }

            // Without hardware decoding, weak hardware forces the system player. For example, 4
            // CPUs at 1200000 or 1 CPU at 2000000 both give type 1, while 2 CPUs at 1600000 keep
            // FFmpeg.
            if((decodeMode & 1)==0 && (SystemInfo.GetCPUFreq() <= 1200000 || SystemInfo.getCPUNum() <= 1)){
                LogUtil.d("PlayerManager", "force to android player");
                type = 1;
            }
        }

        skin = createPlayer(type);
        // decodeMode and the stored buffer limits are handed to each newly created player, so
        // values set earlier through setBufferThreshold take effect here.
        skin.setBufferPercent(decodeMode);
        skin.setVideoSize(bufferMin, bufferMax);
        playerType = type;

        // shadow copy
        player         = skin;
        player          = skin;
        prepared        = true;

        if(player == null)
            throw new IllegalStateException("fail to create player");

        player.setListener(playerCallbacks);
        player.setDataSource(dataSource);

        player.setBufferThreshold(3);

        updateState(1);
        // Only path sources are reported. Descriptor sources are not.
        reporter.reportEvent(dataSource);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException ,IllegalArgumentException, SecurityException,IllegalStateException{
        throw new IllegalArgumentException("unsupported");
    }

    /**
     * @brief Sets the data source to be played.
     *
     * @param fd the FileDescriptor for the file you want to play
     *
     * @throws IOException fd is null
     * @throws IllegalArgumentException not an valid fd
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException ,IllegalArgumentException,IllegalStateException {
        setDataSource(fd, 0, 0x7ffffffffffffffL);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException ,IllegalArgumentException,IllegalStateException{
        if(fd == null){
            throw new IOException("fd is null");
        }
        releasePlayers(false);
        resetState();
        dataSource = null;
        // Descriptor sources always use the system player, regardless of playerMode and the device
        // checks, and they leave dataSource null.
        playerType = 1;
        playerState = 0;

        // shadow copy
        player     = createPlayer(playerType);
        prepared    = true;

        if(player == null)
            throw new IllegalStateException("fail to create player");

        player.setListener(playerCallbacks);
        player.setDataSource(fd, offset, length);

        updateState(1);
    }

    /**
     * @brief Prepares the player for playback, synchronously.
     *
     * @throws IOException fail to set data source
     * @throws IllegalStateException Invalid method call
     */
    @Override
    public void prepare() throws IOException, IllegalStateException{
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.prepare();

        updateState(3);
    }

    /***
     * @brief Prepares the player for playback, asynchronously.
     *
     * @exception IllegalStateException Invalid method call
     */
    @Override
    public void prepareAsync() throws IllegalStateException{
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.start();

        updateState(2);
    }

    @Override
    public Bitmap getFrameAt(int msec) throws IllegalStateException {
        return null;
    }

    @Override
    public void setAuxEffectSendLevel(float level){
    }

    @Override
    public int getAudioSessionId(){
        return 0;
    }

    @Override
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException{
    }

    @Override
    public void attachAuxEffect(int effectId){
    }

    @Override
    public void setAudioStreamType(int streamtype){
        VideoPlayer target = getActivePlayer();
        if(target == null)
            throw new IllegalStateException();

        target.setBufferThreshold(streamtype);
    }

    @Override
    public void setLooping(boolean looping){
        if(prepared && player != null)
            player.setScreenOn(looping);
    }

    /// achieve IMediaPlayer Audio interface
    @Override
    public boolean setMute(boolean mute) {
        if(mute){ /// turn to mute
            // Order matters here: setVolume overwrites the volume field with the floor, so the
            // saved level is written back afterwards. For example, with level 7 the stream goes to
            // 0, volume stays 7, and unmuting restores 7.
            int v = getVolume(); //保存当前voule
            setVolume(volumeFloor); //设置音量为最小
            volume  = v;
        }else{ /// revert from mute
            setVolume(volume);
        }

        muted = mute;
        return muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public int setVolume(int level) {
        // Audio is set up lazily. Until the first setVolume, getVolume or setMute, getMaxVolume
        // returns 0.
        initAudio();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        volume = level;
        return volume;
    }

    @Override
    public int getVolume() {
        initAudio();
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    @Override
    public int getMaxVolume() {
        return maxVolume;
    }

    @Override
    public int getMinVolume() {
        return 0;
    }

    /**
     * @brief Set the low-level power management behavior for this MediaPlayer.
     *
     * @param mode    the power/wake mode to set
     * @see android.os.PowerManager
     */
    @Override
    public void setWakeMode(int mode) {
        // The wake lock is rebuilt for the new mode. It is re-acquired only if the old lock was
        // held, so the held or released state carries over.
        boolean washeld = false;
        if(wakeLock != null) {
            if (wakeLock.isHeld()) {
                washeld = true;
                wakeLock.release();
            }
            wakeLock = null;
        }

        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(mode, PlayerManager.class.getName());
        // Not reference counted: a single release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        if(washeld) {
            wakeLock.acquire();
        }
    }

    /**
     * @brief Control whether we should use the attached SurfaceHolder to keep the
     *   screen on while video playback is occurring.
     *
     * @param screenOn Supply true to keep the screen on, false to allow it
     *                 to turn off.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Acts only when the flag actually changes. Without a SurfaceHolder only the flag is
        // stored.
        if(screenOnWhilePlaying != screenOn){
            if(screenOn && surfaceHolder == null){
                LogUtil.w("PlayerManager", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            screenOnWhilePlaying = screenOn;
            if(surfaceHolder != null){
                surfaceHolder.setKeepScreenOn(screenOn);
            }
        }
    }

    /// Out-of-playback data
    @Override
    public boolean enableTimedText()  {
        return enableTimedTextTrackIndex(0);
    }

    @Override
    public boolean enableTimedTextTrackIndex(int index){
    	return false;
    }

    @Override
    public boolean disableTimedText(){
    	return false;
    }

    @Override
    public Parcel getParcelParameter(int key){
        return null;
    }

    @Override
    public void getParameter(final int key, final Parcel reply) {
    }

    @Override
    public boolean setParameter(final int key, final int value) {
        return false;
    }

    @Override
    public boolean setParameter(final int key, final String value) {
        return false;
    }

    @Override
    public boolean setParameter(final int key, final Parcel value) {
        return false;
    }

    @Override
    public String getStringParameter(int key){
        return null;
    }

    @Override
    public int getIntParameter(int key){
        return 0;
    }

    @Override
    public void setVideoInfo(int adType, int index, int startTime, String cookie) {

    }

    @Override
    public int getPlayerType() {
        return playerType;
    }

    @Override
    public int getPlayerState() {

        // After resetState the stored state is hidden and 0 is reported until a new main player
        // exists.
        return (prepared && player != null) ? playerState : 0;
    }

    @Override
    public int setPlayerState(int newState) {
        playerState = newState;
        return playerState;
    }

    public final int setSeekState(int newState) {
        seekState = newState;
        return seekState;
    }

    @Override
    public void setPlayerListener(IPlayerListener l) {
        playerListener = l;
    }

    /**
     * @return the main player's listener
     */
    @Override
    public IPlayerListener getPlayerListener() {
        return playerListener;
    }

    @Override
    public void setAdListener(IAdListener l) {
        adListener = l;
    }

    @Override
    public int getAdState() {

        // The stored ad state is visible only while an ad is active and an ad player exists.
        if(adActive && adPlayer != null)
            return adState;
        return 0;
    }

    @Override
    public boolean isM3U8Supported() {
        // HLS support follows the Android 4 check alone.
        return SystemInfo.isAndroidV4();
    }

    @Override
    public void setSoftDecode(boolean softDecode) {
        softDecodeEnabled = softDecode;
    }

    // ======================================================================
    // Private Functions
    // ======================================================================
    private static boolean isBlacklistedDevice(){
        SystemInfo.dump();

        // A device counts as blacklisted when it is not ARM, reports "nvidia" hardware, is not
        // Android 4, or lacks "neon" in its CPU features.
        if(!SystemInfo.isARM()
            || SystemInfo.getHW().equalsIgnoreCase("nvidia")
            || !SystemInfo.isAndroidV4()
            ){
            return true;
        }

        String features = SystemInfo.getCPUFeatures();
        if(features == null || !features.contains("neon")){
            return true;
        }

        if(Build.BRAND.equalsIgnoreCase("ktouch") && Build.MODEL.equalsIgnoreCase("K-Touch W710")){
            return true;
        }

        List<BlacklistEntry> list = DeviceProfiles.getLegacyProfiles();
        if(list == null) return false;

        final String hwVersion = SystemInfo.getHW();
        final int count = list.size();
        for(int i=0; i<count; ++i){
            final BlacklistEntry entry = list.get(i);

            // Brand and hardware must always match (case-insensitive). Manufacturer, OS version
            // and model each also accept "ANY". A null profile list blacklists nothing beyond the
            // fixed checks above.
            if(entry.brand.equalsIgnoreCase(Build.BRAND) && entry.hardware.equalsIgnoreCase(hwVersion)
                && (entry.manufacturer.equalsIgnoreCase(Build.MANUFACTURER) || entry.manufacturer.equalsIgnoreCase("ANY"))
                && (entry.osVersion.equalsIgnoreCase(SystemInfo.getOSVersion())  || entry.osVersion.equalsIgnoreCase("ANY"))
                && (entry.model.equalsIgnoreCase(Build.MODEL) || entry.model.equalsIgnoreCase("ANY"))){

                return true;
            }
        }

        return false;
    }


    private VideoPlayer createPlayer(int type){
        VideoPlayer realplayer = null;
        Context ctx = context;
        // Type 1 and any unknown type, including 0, give the system player. Types 2, 3 and 4 give
        // the FFmpeg player.
        if(type == 1){
            realplayer = new SystemMediaPlayer(ctx);
        }else if(type == 2 || type == 4){
            realplayer = new FFmpegMediaPlayer(ctx);
        }else if(type == 3){
            realplayer = new FFmpegMediaPlayer(ctx);
        }else{
            realplayer = new SystemMediaPlayer(ctx);
        }

        LogUtil.d("PlayerFactory", "type : " + type);
        // Only a player that supplies its own view replaces the container's children. The
        // container exists only after getPlayerView, so getPlayerView has to be called before any
        // data source is set.
        if(realplayer.getView() != null){
            container.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            container.addView(realplayer.getView(), params);
        }

        return realplayer;
    }

    /**
    * @param preserveAd true to release the ad player instead of the main player
    */
    private void releasePlayers(boolean preserveAd){
        // preserveAd with no ad player falls through to the else branch and releases the main
        // player instead. Releasing the main player also resets playerType to 0.
        if(preserveAd && adPlayer != null){
            adPlayer.release();
            adPlayer.resume();
            adPlayer.stop();
            adPlayer = null;

        }else if(player != null){
            player.release();
            player.resume();
            player.stop();
            player = null;
            playerType  = 0;
        }
    }

    //return active player
    private VideoPlayer getActivePlayer(){
        // The ad player wins while adActive is set; otherwise the main player counts only once
        // prepared is true. Any other case yields null, so most public calls then throw
        // IllegalStateException.
        return adActive ? adPlayer : (prepared ? player:null);
    }

    private int updateState(int event) {
        LogUtil.d("PlayerManager", "state = " + event);
        // Routes a state value to the ad state while an ad is active, else to the main state. When
        // neither player is active it records nothing and returns 0. The values used here are 0
        // after release or reset, 1 after a data source is set, 2 after prepareAsync, 3 after
        // prepare, 4 on start or resume, 5 on pause and 8 on stop.
        return adActive ? setAdState(event) : (prepared ? setPlayerState(event) : 0);
    }

    private int setAdState(int newState) {
        adState = newState;
        return adState;
    }


    /// reset state
    private void resetState(){
        playerState  = 0;
        seekState  = 0;
        dataSource   = null;
        player     = null;
        videoWidth   = 0;
        videoHeight  = 0;
        prepared     = false;
    }

    ///init audio
    private void initAudio(){
        // Synchronized so that the AudioManager and the max volume are read only once, even when
        // first calls come from several threads.
        synchronized(this){
            if(!audioInitialized){
                audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volume    = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeFloor = 0;
                muted = false;
                audioInitialized = true;
            }
        }
    }

    private boolean retryPlayback(){
        // Clear the ad flags first, so that the setDataSource and prepareAsync calls below act on
        // the main player.
        mainPending = false;
        adActive     = false;
        // Kept, because resetState clears dataSource.
        String source = dataSource;
        resetState();

        try {
            // Any failure here is only printed and not rethrown, and prepareAsync below still
            // runs.
            setDataSource(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        prepareAsync();
        return true;
    }

    /**
     * @return the view that holds the player
     */
    @Override
    public View getPlayerView() {
        if(container == null){
            container = new RelativeLayout(this.context);
            // Creates and then at once releases a player of the current type. This leaves player
            // null and playerType 0, while the container may still hold that player's view.
            player = createPlayer(playerType);
            releasePlayers(false);
        }
        return container;
    }

    @Override
    public void setPlayerMode(int m){
        this.playerMode = m;
    }

    @Override
    public void onPause() {
        if(getActivePlayer() != null){
            getActivePlayer().onPause();
            updateState(5);
        }
    }

    @Override
    public void onResume() {
        if(getActivePlayer() != null){
            getActivePlayer().onResume();
            updateState(4);
        }
    }

    @Override
    public boolean isCanPause() {
        return getActivePlayer() != null;
    }

    @Override
    public boolean isCanSeekBack() {
        return getActivePlayer() != null;
    }

    @Override
    public boolean isCanSeekForward() {
        return getActivePlayer() != null;
    }

    @Override
    public void setBufferThreshold(int min, int max) {
        // Kept even with no player, so the next created player picks these limits up.
        bufferMin = min;
        bufferMax = max;
        if(player != null){
            player.setVideoSize(bufferMin, bufferMax);
        }
    }

    // ======================================================================
    // Event Runner
    // ======================================================================
    private class PlayerHandler extends Handler{
        private PlayerManager owner;
        public PlayerHandler(Looper looper) {
            super(looper);
            this.owner = PlayerManager.this;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("PlayerManager", "msg = " + msg.what + "arg1" + msg.arg1);

            switch(msg.what){
                case MSG_REPLAY:{
                    // Only arg1 == 0 is handled: the ad player is torn down and its state zeroed,
                    // then the main source is set up again. Any other arg1 is ignored.
                    if(msg.arg1 == 0){ /// release the ad player and restart the main player
                        if(owner.adPlayer != null){
                            owner.adPlayer.release();
                            owner.adPlayer.stop();
                            owner.adPlayer.resume();
                            owner.adPlayer = null;

                            owner.adState  = 0;
                        }

                        owner.retryPlayback();

                    }
                }
                break;

            }
        }
    }


}
