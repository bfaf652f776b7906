/*
 * Accident photo screen built on the legacy android.hardware.Camera with a SurfaceView preview.
 * onCreate must call findViews before initViews, because initViews sizes the grid and registers
 * the surface callback using those views. The surface callback opens the camera in openCamera when
 * the surface is created and releases it when the surface is destroyed. Six tab labels swap the
 * grid of example images and hint texts. The take-picture button captures a JPEG that
 * pictureCallback rotates, saves under DCIM/CameraPhoto and announces to the media scanner. The
 * flags cameraReady and takingPicture are shared between these paths to avoid opening the camera
 * twice or starting a second capture.
 */
package com.obbelio.qdzr.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BaseListAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.AccidentTuliBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class AccidentPhotoActivity extends BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Hint texts for each tab, matched by index to the image array of the same tab; each pair has
   * the same length because the fill loops index the texts by image position. The value "1" marks
   * an entry with no hint, and the grid then shows an empty hint line.
   */
  public static String[] tab1Texts = { "含车牌、道路标线", "含车牌、道路标线", "1", "双方车辆受损多张", "1" };

  public static String[] tab2Texts = { "含车牌、道路标线", "含车牌、道路标线", "1", "双方车辆受损多张", "1" };
  public static String[] tab3Texts = { "含车牌、道路标线", "含车牌、道路标线可反应方向", "1", "双方车辆受损多张", "1" };
  public static String[] tab4Texts = { "含车牌、道路标线、障碍物", "1", "双方车辆受损多张", "1" };
  public static String[] tab5Texts = { "上下坡具体位置", "含道路标线、受损位置多张", "1", "1" };
  public static String[] tab6Texts = { "含车牌、道路标线", "含道路标线", "双方车辆受损多张", "尽量包含全面的道路指向、红绿灯、停车让行等标志", "1" };

  /**
   * Example image resources for each tab. The adapter highlights a selected entry by looking up a
   * resource with the same name plus "1", so each image here needs such a variant.
   */
  public static int[] tab1Images = { R.mipmap.photo_img_chetou45_n, R.mipmap.photo_img_chewei_n, R.mipmap.zhuiwei_n, R.mipmap.photo_img_xijie_n, R.mipmap.photo_img_zhuiwei_n };

  public static int[] tab2Images = { R.mipmap.photo_img_zhengqain_n, R.mipmap.photo_img_zhenghou_n, R.mipmap.bingxian_n, R.mipmap.photo_img_xijie2_n, R.mipmap.photo_img_bingxian_n };

  public static int[] tab3Images = { R.mipmap.photo_img_nixing_n, R.mipmap.photo_img_chewei1_n, R.mipmap.photo_img_pengzhuang3_n, R.mipmap.photo_img_xijie3_n, R.mipmap.photo_img_nixing2_n };

  public static int[] tab4Images = { R.mipmap.photo_img_zhangai_n, R.mipmap.photo_img_pengzhuang2_n, R.mipmap.photo_img_xijie3_n, R.mipmap.photo_img_chepaihaos_n };
  public static int[] tab5Images = { R.mipmap.photo_img_podao_n, R.mipmap.photo_img_pengzhuangs_n, R.mipmap.photo_img_shiyitu_n, R.mipmap.photo_img_chepaihao2_n };
  public static int[] tab6Images = { R.mipmap.photo_img_liangche_n, R.mipmap.photo_img_pengzhuang_n, R.mipmap.photo_img_xijie5_n, R.mipmap.photo_img_panorama_n, R.mipmap.photo_img_chepaihao3_n };

  private int selectedTab = 0;
  private TextView accidentTab1;
  private TextView accidentTab2;
  private TextView accidentTab3;
  private TextView accidentTab4;
  private TextView accidentTab5;
  private TextView accidentTab6;
  private TextView tuliTextView;
  private GridView tuliGrid;
  private List<AccidentTuliBean> tuliList;
  private TuliAdapter tuliAdapter;
  private SurfaceView surfaceView;
  private Camera camera;
  TextureView textureView;
  ImageView thumbnailView;
  Button takePicButton;
  CameraCaptureSession captureSession;
  SurfaceHolder surfaceHolder;
  int screenWidth;
  int screenHeight;
  /**
   * True once the camera has been opened and its setup attempted. It stops openCamera from
   * opening the camera again, and surfaceDestroyed releases the camera only while it is set.
   */
  boolean cameraReady;
  /**
   * Set when takePicture is called and cleared when pictureCallback finishes or the surface is
   * destroyed, so only one capture is pending at a time.
   */
  private boolean takingPicture;
  // Returns the first size whose width equals the screen width, else the middle one
  private int findMatchingPictureSizeIndex(List<Camera.Size> sizes)
  {
    int widthPixels = getResources().getDisplayMetrics().widthPixels;
    int matchIndex = -1;
    for (int index = 0; index < sizes.size(); index++)
    {
      if (widthPixels - sizes.get(index).width != 0)
        continue;
      matchIndex = index;
      break;
    }
    int result;
    if (matchIndex == -1)
      result = sizes.size() / 2;
    else
      result = matchIndex;
    return result;
  }

  /**
   * Wires the preview surface, fills the grid with the tab 1 entries, and sizes the grid as one
   * horizontal row.
   */
  private void initViews()
  {
    this.surfaceView.setVisibility(View.VISIBLE);
    this.textureView.setVisibility(View.GONE);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(new SurfaceHolder.Callback()
    {
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
      {
      }

      @Override
      public void surfaceCreated(SurfaceHolder holder)
      {
        AccidentPhotoActivity.this.openCamera();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder)
      {
        if ((AccidentPhotoActivity.this.camera != null) && (AccidentPhotoActivity.this.cameraReady))
        {
          AccidentPhotoActivity.this.camera.stopPreview();
          AccidentPhotoActivity.this.camera.release();
          AccidentPhotoActivity.this.takingPicture = false;
          AccidentPhotoActivity.this.camera = null;
        }
      }
    });
    // Older platform versions need SURFACE_TYPE_PUSH_BUFFERS for camera preview; newer ones ignore it.
    this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    // The starting list uses the tab 1 arrays so that the grid shows the first tab's entries
    // before any tab is tapped.
    this.tuliList = new ArrayList();
    for (int index = 0; index < tab1Images.length; index++)
    {
      AccidentTuliBean bean = new AccidentTuliBean();
      bean.setTuliid(tab1Images[index]);
      bean.setTulitext(tab1Texts[index]);
      this.tuliList.add(bean);
    }
    this.tuliAdapter = new TuliAdapter(this, this.tuliList);
    // -1 means nothing is chosen yet; getView then highlights item 0 and shows its hint.
    this.tuliAdapter.setSelectedPosition(-1);
    this.tuliGrid.setAdapter(this.tuliAdapter);
    this.tuliGrid.setOnItemClickListener(this);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    float density = metrics.density;
    int displayWidth = ((WindowManager)getApplication().getSystemService("window")).getDefaultDisplay().getWidth();
    // Example: at density 2.0 with a 1080-pixel display and 5 items, spacing is 4 and totalSpacing
    // is 16. columnWidth is (1080 - 34 - 16) / 4 = 257, so the grid is 257 * 5 + 16 = 1301 pixels
    // wide and scrolls past the screen edge.
    int spacing = (int)(2.0F * density);
    int totalSpacing = spacing * (-1 + this.tuliList.size());
    ViewGroup.LayoutParams layoutParams = this.tuliGrid.getLayoutParams();
    // Four columns fit the visible width; the grid scrolls horizontally for the rest
    int columnWidth = (displayWidth - (int)(17.0F * density) - totalSpacing) / 4;
    layoutParams.width = (columnWidth * this.tuliList.size() + spacing * (-1 + this.tuliList.size()));
    this.tuliGrid.setColumnWidth(columnWidth);
    this.tuliGrid.setHorizontalSpacing(spacing);
    // NO_STRETCH keeps every column at exactly columnWidth.
    this.tuliGrid.setStretchMode(GridView.NO_STRETCH);
    // One column per item keeps every entry in a single row.
    this.tuliGrid.setNumColumns(this.tuliList.size());
    this.tuliGrid.setFocusable(true);
    this.tuliGrid.setLayoutParams(layoutParams);
  }

  /**
   * Opens the camera only while cameraReady is false. A RuntimeException from Camera.open, such as
   * when the camera is in use, is printed and leaves camera null. In that case setup is skipped
   * and cameraReady stays false, so the next surfaceCreated tries again.
   */
  private void openCamera()
  {
    if (!this.cameraReady)
    {
      try
      {
        this.camera = Camera.open();
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
    }
    if ((this.camera != null) && (!this.cameraReady))
    {
      try
      {
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        int sizeIndex = findMatchingPictureSizeIndex(sizes);
        int width = sizes.get(sizeIndex).width;
        int height = sizes.get(sizeIndex).height;
        // Rotates only the on-screen preview into portrait; the saved JPEG is rotated separately
        // in pictureCallback.
        this.camera.setDisplayOrientation(90);
        parameters.setPictureSize(width, height);
        this.camera.setParameters(parameters);
        // Relies on surfaceHolder being assigned in initViews; because this runs from
        // surfaceCreated, the surface exists at this point.
        this.camera.setPreviewDisplay(this.surfaceHolder);
        this.camera.startPreview();
        this.camera.autoFocus(null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Set even when setup throws, so a failed setup is not retried on the next surfaceCreated
      // until onResume clears the flag.
      this.cameraReady = true;
    }
  }

  /**
   * Looks up every view and registers this activity as the click listener for the six tabs, the
   * cancel label and the shutter button.
   */
  private void findViews()
  {
    this.textureView = ((TextureView)findViewById(R.id.tv_textview));
    this.surfaceView = ((SurfaceView)findViewById(R.id.sView));
    this.takePicButton = ((Button)findViewById(R.id.btn_takepic));
    this.thumbnailView = ((ImageView)findViewById(R.id.iv_Thumbnail));
    this.accidentTab1 = ((TextView)findViewById(R.id.tv_accdient_tab1));
    this.accidentTab2 = ((TextView)findViewById(R.id.tv_accdient_tab2));
    this.accidentTab3 = ((TextView)findViewById(R.id.tv_accdient_tab3));
    this.accidentTab4 = ((TextView)findViewById(R.id.tv_accdient_tab4));
    this.accidentTab5 = ((TextView)findViewById(R.id.tv_accdient_tab5));
    this.accidentTab6 = ((TextView)findViewById(R.id.tv_accdient_tab6));
    TextView cancelView = (TextView)findViewById(R.id.tv_accdient_quxiao);
    this.tuliTextView = ((TextView)findViewById(R.id.textView53));
    this.tuliGrid = ((GridView)findViewById(R.id.gridview_accident_tuli));
    this.accidentTab1.setOnClickListener(this);
    this.accidentTab2.setOnClickListener(this);
    this.accidentTab3.setOnClickListener(this);
    this.accidentTab4.setOnClickListener(this);
    this.accidentTab5.setOnClickListener(this);
    this.accidentTab6.setOnClickListener(this);
    cancelView.setOnClickListener(this);
    this.takePicButton.setOnClickListener(this);
  }

  /**
   * Turns every tab label white; each tab case then turns only the tapped tab yellow.
   */
  private void resetTabColors()
  {
    this.accidentTab1.setTextColor(ContextCompat.getColor(this, R.color.white));
    this.accidentTab2.setTextColor(ContextCompat.getColor(this, R.color.white));
    this.accidentTab3.setTextColor(ContextCompat.getColor(this, R.color.white));
    this.accidentTab4.setTextColor(ContextCompat.getColor(this, R.color.white));
    this.accidentTab5.setTextColor(ContextCompat.getColor(this, R.color.white));
    this.accidentTab6.setTextColor(ContextCompat.getColor(this, R.color.white));
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_accident_photo);
    WindowManager windowManager = (WindowManager)getSystemService("window");
    DisplayMetrics metrics = new DisplayMetrics();
    this.screenHeight = metrics.heightPixels;
    this.screenWidth = metrics.widthPixels;
    findViews();
    initViews();
  }

  /**
   * The shutter and cancel cases return early and leave the grid untouched. Each tab case refills
   * tuliList from that tab's arrays and then falls through to the selection reset below.
   */
  @Override
  @Instrumented
  public void onClick(View  view) {
    VdsAgent.onClick(this, view);
    int index = 0;
    switch(view.getId())
    {
      default:
        return;
      case R.id.btn_takepic:
        // Skips the tap when no camera is open or a capture is still pending; calling takePicture
        // again before the callback runs would fail.
        if ((this.camera != null) && (!this.takingPicture))
        {
          this.takingPicture = true;
          // Passes no shutter or raw callback, so only the JPEG data reaches pictureCallback.
          this.camera.takePicture(null, null, this.pictureCallback);
        }
        return;


      case R.id.tv_accdient_quxiao:
        finish();
        return;
      case R.id.tv_accdient_tab1:
        resetTabColors();
        this.accidentTab1.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab1Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab1Images[index]);
          bean.setTulitext(tab1Texts[index]);
          this.tuliList.add(bean);
        }
        break;
      case R.id.tv_accdient_tab2:
        resetTabColors();
        this.accidentTab2.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab2Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab2Images[index]);
          bean.setTulitext(tab2Texts[index]);
          this.tuliList.add(bean);
        }
        break;
      case R.id.tv_accdient_tab3:
        resetTabColors();
        this.accidentTab3.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab3Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab3Images[index]);
          bean.setTulitext(tab3Texts[index]);
          this.tuliList.add(bean);
        }
        break;
      case R.id.tv_accdient_tab4:
        resetTabColors();
        this.accidentTab4.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab4Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab4Images[index]);
          bean.setTulitext(tab4Texts[index]);
          this.tuliList.add(bean);
        }
        break;
      case R.id.tv_accdient_tab5:
        resetTabColors();
        this.accidentTab5.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab5Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab5Images[index]);
          bean.setTulitext(tab5Texts[index]);
          this.tuliList.add(bean);
        }
        break;
      case R.id.tv_accdient_tab6:
        resetTabColors();
        this.accidentTab6.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
        this.tuliList.clear();
        for (index = 0; index < tab6Images.length; index++)
        {
          AccidentTuliBean bean = new AccidentTuliBean();
          bean.setTuliid(tab6Images[index]);
          bean.setTulitext(tab6Texts[index]);
          this.tuliList.add(bean);
        }
        break;
    }
    // Clears the selection so that the new tab shows its first item highlighted, with that item's
    // hint.
    this.tuliAdapter.setSelectedPosition(-1);
    this.tuliAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.captureSession != null)
    {
      this.captureSession.getDevice().close();
      this.captureSession.close();
    }
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // A "1" hint clears the hint line instead of showing the marker.
    String tulitext = ((AccidentTuliBean)parent.getAdapter().getItem(position)).getTulitext();
    // "1" marks an entry without a hint text
    String shownText = "1".equals(tulitext) ? null : tulitext;
    this.tuliTextView.setText(shownText);
    this.tuliAdapter.setSelectedPosition(position);
    this.tuliAdapter.notifyDataSetChanged();
  }

  /**
   * Decodes the JPEG and rotates it 90 degrees about its centre to match the portrait preview. It
   * then writes it at quality 100 to a file named by the current milliseconds and broadcasts a
   * media scan so gallery apps list it. A failed write is caught and reported with a failure
   * toast.
   */
  Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
  {
    @Override
    public void onPictureTaken(byte[] data, Camera takenCamera)
    {
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      Matrix matrix = new Matrix();
      matrix.setRotate(90.0F, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
      Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/DCIM/CameraPhoto";
      try
      {
        File file = new File(dirPath);
        if (!file.exists())
          file.mkdirs();
        file = new File(file, System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.close();
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        AccidentPhotoActivity.this.sendBroadcast(intent);
        AccidentPhotoActivity.this.showToast("拍照成功");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        AccidentPhotoActivity.this.showToast("拍照失败");
      }
      // Restarts the preview, which stops after a capture, and clears takingPicture so the shutter
      // works again, whether or not the save succeeded.
      takenCamera.stopPreview();
      takenCamera.startPreview();
      AccidentPhotoActivity.this.cameraReady = true;
      AccidentPhotoActivity.this.takingPicture = false;
    }
  };

  /**
   * Acts only when cameraReady is true while camera is null, as happens after surfaceDestroyed
   * released the camera. Clearing the flag lets openCamera open the camera again on the next
   * surfaceCreated.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    if ((!this.cameraReady) || (this.camera != null))
      return;
    this.cameraReady = false;
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  /**
   * Grid adapter that shows each entry's image and swaps in the "1"-suffixed variant for the
   * selected position.
   */
  class TuliAdapter extends BaseListAdapter
  {
    private Context context;
    private int selectedPosition;

    public TuliAdapter(Context context, List<? extends Object> list)
    {
      super(context, list);
      this.context = context;
    }

    /**
     * Receives a full name from getResourceName plus "1", for example "pkg:mipmap/zhuiwei_n"
     * becomes "pkg:mipmap/zhuiwei_n1". getIdentifier returns 0 when no such resource exists.
     */
    public int getMipmapId(String name)
    {
      return getResources().getIdentifier(name, "mipmap", this.context.getPackageName());
    }

    public void setSelectedPosition(int position)
    {
      this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Reuses a recycled row view when the grid passes one and inflates a new one only when it is
      // null.
      if (convertView == null)
        convertView = inflate(R.layout.item_accidenttuli);
      AccidentTuliBean bean = (AccidentTuliBean)getItems().get(position);
      ImageView imageView = (ImageView)findView(convertView, R.id.img_accident_item);
      imageView.setBackgroundResource(bean.getTuliid());
      // The selected image uses the resource with the same name plus a "1" suffix
      imageView.setBackgroundResource(this.selectedPosition == position ? getMipmapId(getResources().getResourceName(bean.getTuliid()) + "1") : bean.getTuliid());
      // With no selection, item 0 is drawn highlighted and its hint is shown, matching what
      // tapping the first item would do.
      if ((-1 == this.selectedPosition) && (position == 0))
      {
        imageView.setBackgroundResource(getMipmapId(getResources().getResourceName(bean.getTuliid()) + "1"));
        String tulitext = bean.getTulitext();
        String shownText = "1".equals(tulitext) ? null : tulitext;
        AccidentPhotoActivity.this.tuliTextView.setText(shownText);
      }
      return convertView;
    }
  }
}
