/*
 * Downloads music tracks one at a time, each followed by its cover image. DownloadQueue requests
 * arrive through EventBus on the main thread, and addToDownloadQueue appends new URLs to a static
 * list and starts the head whenever isBusy is false. downloadMusic saves the track under the app
 * files directory with a progress notification. On success it stores the model in the music
 * database, drops the entry and fetches the cover. Both outcomes of the cover download, and a
 * failed track download, post an empty DownloadQueue so the next entry starts. The static canceled
 * flag decides, when a track finishes, between fetching its cover and clearing the queue.
 */
package com.torrato.quDancing.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.utils.SdCardUtils;

import foundation.log.LogUtils;
import foundation.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:音乐下载服务
 */

public class MusicDownloadService extends Service
{
    /**
     * Set in onCreate and used when a track finishes to store its MusicModel; being static, it is
     * shared by every service instance.
     */
    private static MusicDbUtil musicDbUtil;
    /**
     * Static, so queued entries outlive one service instance. Entries are matched by downloadUrl
     * and removed when their music download ends or cannot start.
     */
    private static List<DownloadQueue> downloadQueues=new ArrayList<>();
    /**
     * Only one download runs at a time. This is set when the head of the queue starts and cleared
     * when that music download ends or cannot start.
     */
    public boolean isBusy=false;
    /**
     * Set by cancel(), by onDestroy and by a failed free-space check; read and reset to false when
     * a track download succeeds, and reset again in onCreate.
     */
    public static boolean canceled=false;
    /**
     * manager and builder belong to the current download: createNotification sets both before the
     * transfer starts, and onLoading and the finish callbacks reuse them, which works because only
     * one download runs at a time.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        canceled=false;
        musicDbUtil=MusicDbUtil.getInstance();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent , int flags , int startId)
    {
        return super.onStartCommand(intent , flags , startId);
    }

    @Override
    public void onDestroy()
    {
        canceled=true;
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Static entry point for other classes; the request reaches addToDownloadQueue only while a
     * created service is registered on the default EventBus.
     */
    public static void post(DownloadQueue downloadQueue)
    {
        EventBus.getDefault().post(downloadQueue);
    }

    /**
     * A request with an empty URL, such as new DownloadQueue(), skips the add step and only acts
     * as a trigger to start the next entry. Example: with A running and B posted, B is queued and
     * waits; when A ends, its entry is removed, isBusy turns false, an empty request is posted and
     * B starts.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void addToDownloadQueue(final DownloadQueue downloadQueue)
    {
        //添加到下载队列中
        if(!TextUtils.isEmpty(downloadQueue.downloadUrl))
        {
            boolean isHave=false;
            // Duplicates are matched by URL against every queued entry, the running one included;
            // only non-empty URLs are ever added, so the stored downloadUrl is non-null.
            for(int i=0;i<downloadQueues.size();i++)
            {
                if(downloadQueues.get(i).downloadUrl.equals(downloadQueue.downloadUrl))
                {
                    isHave=true;
                    LogUtils.e("addToDownloadQueue:exists");

                    break;
                }
            }
            if(isHave)
            {
                //提示已存在
                ToastUtil.showShortToast(getString(R.string.download_music_exist_queue,downloadQueue.name));

                return;
            }
            else
            {
                //提醒添加
                downloadQueues.add(downloadQueue);
                LogUtils.e("addToDownloadQueue:"+downloadQueue.name);
                ToastUtil.showShortToast(getString(R.string.download_music_add_queue,downloadQueue.name));
            }
        }

        // Always starts the list head, which is not necessarily the request just added.
        if(downloadQueues.size()>0&&!isBusy)
        {
            isBusy=true;
            downloadMusic(downloadQueues.get(0));
        }

    }

    /**
     * Example: music_id 42 gives <files dir>/music/42.mp3 and <files dir>/picture/42.png. Both
     * paths are set on the model before the transfer, so the row inserted on success carries them.
     */
    public void downloadMusic(final DownloadQueue downloadQueue)
    {
        String basePath=AppContext.getInstance().getFilesDir().getAbsolutePath();
        final String savePath=basePath+"/music/";
        final String savePicPath=basePath+"/picture/";

        final String toBePath=savePath+downloadQueue.music_id+".mp3";
        final String toBePicPath=savePicPath+downloadQueue.music_id+"."+"png";

        File data=new File(savePath);
        if(!data.exists())
            data.mkdir();
        File pic=new File(savePicPath);
        if(!pic.exists())
            pic.mkdir();
        downloadQueue.musicModel.setMusic_local_path(toBePath);
        downloadQueue.musicModel.setMusic_pic_local_path(toBePicPath);
        LogUtils.d("ddownload === 保存地址："+toBePath+" , "+toBePicPath);

        //检查SD卡剩余容量
        if(!SdCardUtils.checkFreeSpace(AppContext.getInstance() , 10))
        {
            ToastUtil.showShortToast(getString(R.string.download_music_sd_warn));
            canceled=true;
            downloadQueues.remove(downloadQueue);
            isBusy=false;

            return;
        }

        //开始下载
        downloadQueue.isStart=true;
        // The notification must exist before the transfer starts because onLoading updates builder
        // and manager.
        createNotification(downloadQueue.music_id , downloadQueue.name);

        final HttpUtils httpUtils=new HttpUtils();
        httpUtils.download(downloadQueue.downloadUrl , toBePath ,
                new RequestCallBack<File>()
                {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo)
                    {
                        //更新数据库
                        try
                        {
                            // A failed insert or event post is only printed; the entry is still
                            // removed and the queue goes on.
                            musicDbUtil.insert(downloadQueue.musicModel);
                            EventBus.getDefault().post(new DownloadNotificationBean(1 , downloadQueue
                                    .musicModel.music_id , "下载音乐"));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // The entry is removed and isBusy cleared before the cover download so
                        // that the empty request it posts afterwards can start the next entry.
                        downloadQueue.isFinished=true;
                        downloadQueues.remove(downloadQueue);
                        isBusy=false;
                        //判断是否需要终止下一次下载
                        if(!canceled)
                            downloadPic(httpUtils , downloadQueue.downloadPicUrl , toBePicPath);
                        else
                            downloadQueues.clear();
                        // Resetting here limits one cancel() to the track that finishes next.
                        canceled=false;
                        manager.cancel(downloadQueue.music_id);

                        //提交保存
                        MusicModel info=new MusicModel();
                        // Reports the finished download for this music id; every callback is
                        // empty, so the result is ignored.
                        info.downloadAdd(downloadQueue.music_id , new BaseModel.BaseModelIB()
                        {
                            @Override
                            public void StartOp() {

                            }

                            @Override
                            public void successful(Object id) {

                            }

                            @Override
                            public void failed(ResultsModel results) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e , String s)
                    {
                        // A failed track stores nothing and fetches no cover; the entry is dropped
                        // and an empty request starts the next one.
                        manager.cancel(downloadQueue.music_id);
                        ToastUtil.showShortToast(getString(R.string.download_music_failed,downloadQueue
                                .name));
                        LogUtils.e(s);
                        e.printStackTrace();
                        downloadQueues.remove(downloadQueue);
                        isBusy=false;
                        post(new DownloadQueue());
                    }
                    @Override
                    public void onLoading(long total , long current , boolean isUploading)
                    {
                        super.onLoading(total , current , isUploading);

                        // The percent is worked in long arithmetic before the cast, e.g. 2,500,000
                        // of 5,000,000 bytes gives 50. The text set after notify shows only with
                        // the next notify.
                        builder.setProgress(100 , (int)(current*100/total) , false);
                        manager.notify(downloadQueue.music_id , builder.build());
                        builder.setContentText(getString(R.string
                                .download_music_progress,(int)(current*100/total)));

                        LogUtils.e(downloadQueue.name+"下载进度:"+(current*100/total)+"%");
                        LogUtils.e(downloadQueue.name+"下载进度:"+current+"/"+total);
                    }
                });
    }

    /**
     * Reuses the track's HttpUtils; success and failure both post an empty request to start the
     * next queued entry, so a missing cover never blocks the queue or touches the saved track.
     */
    public void downloadPic(HttpUtils httpUtils, String downloadUrl , String savePicPath)
    {
        // The caller passes the full per-music cover file path.
        httpUtils.download(downloadUrl , savePicPath ,
                new RequestCallBack<File>()
                {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo)
                    {

                        post(new DownloadQueue());
                    }

                    @Override
                    public void onFailure(HttpException e , String s)
                    {
                        LogUtils.e(s);
                        e.printStackTrace();
                        post(new DownloadQueue());
                    }

                    @Override
                    public void onLoading(long total , long current , boolean isUploading)
                    {
                        super.onLoading(total , current , isUploading);
                        LogUtils.e("封面图下载进度:"+current+"/"+total);
                    }
                });
    }

    /**
     * Does not stop a running transfer; it takes effect when the current track succeeds, skipping
     * its cover and clearing the queue.
     */
    public static void cancel()
    {
        canceled=true;
    }

    /**
     * The music id serves as both channel id (as text) and notification id, so each track gets its
     * own channel and onLoading and cancel address this notification.
     */
    public void createNotification(int id , String title)
    {
        //这个参数是通知提示，通知等级设为默认
        manager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            //Android 8.0 以上需创建通知渠道
            NotificationChannel channel =
                    new NotificationChannel(id+"",
                            getString(R.string.music_downloading),
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setSound(null , null);
            manager.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(this , id+"");

        builder.setSmallIcon(R.mipmap.ic_launcher);//设置顶部图标
        builder.setContentTitle(getString(R.string.which_music_downloading,title));
        builder.setContentText(getString(R.string.downloading));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);//设置该通知优先级

        //发出通知
        manager.notify(id , builder.build());
        builder.setProgress(100 , 0 , false);
    }
}
