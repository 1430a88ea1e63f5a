/*
 * Captures a view supplied by the subclass as a PNG image, saves it to a file in the background
 * and lets the user share that file. startImageFileCreation draws the view into a bitmap on the
 * calling thread, shows a progress dialog and runs an export command asynchronously. Its callback
 * records the resulting Uri in picUri. onImageFileCreated then shares that file through a content
 * Uri, so it may be called only after a successful export. A failure dialog can send the user to
 * the feedback screen, and pressing back deletes any exported file before the activity finishes.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.dalvevel.commonutils.AppUtils;
import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.DialogUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.widget.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.command.ExportImageToFileCommand;
import com.valvino.weightdiary.controller.AppFileProvider;
import com.valvino.weightdiary.view.base.GsonActivityBase;
import com.valvino.weightdiary.view.extra.FeedbackActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

public abstract class BitmapFromViewActivityBase extends GsonActivityBase {

  /**
   * Null until an export succeeds and reset to null when an export returns no Uri; it is read by
   * onImageFileCreated and by onBackPressed.
   */
  private Uri picUri;
  private SweetAlertDialog creatingImageFileDialog;
  private SweetAlertDialog failedToCreateImageDialog;

  /**
   * The returned view must already be measured, because createBitmapFromView sizes the bitmap from
   * its measured width and height.
   */
  protected abstract View getBitmapSourceView();

  protected void startImageFileCreation( OnCompletionListener<Uri> onCompletionListener ) {

    Logger.i( getTag(), "startImageFileCreation" );

    // The dialog is cancelable, but cancelling it only hides it; the export command still runs and
    // the listener is still called.
    creatingImageFileDialog = new SweetAlertDialog( this, 5 );
    creatingImageFileDialog.getProgressHelper().setColor( getResources().getColor( R.color.colorPrimary ) );
    creatingImageFileDialog.setTitleText( getString( R.string.creating_image_file ) );
    creatingImageFileDialog.setCancelable( true );
    creatingImageFileDialog.show();

    //Creates the image file from the view
    final View rootView = getBitmapSourceView();
    // Drawing happens on the calling thread, which must be the UI thread because it touches views.
    // Only the PNG bytes are handed to the background command.
    final Bitmap bitmap = createBitmapFromView( rootView );
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    bitmap.compress( Bitmap.CompressFormat.PNG, 100, bos );

    ExportImageToFileCommand exportImageToFileCommand = new ExportImageToFileCommand();
    ExportImageToFileCommand.Input input = new ExportImageToFileCommand.Input( AppUtils.getAppName( this ), bos.toByteArray() );
    exportImageToFileCommand.setInput( input );

    exportImageToFileCommand.addListener( new OnCompletionListener<Uri>() {

      @Override
      public void onComplete( Uri result ) {

        // A null result marks a failed export. The caller's listener still receives the null, so
        // it has to check the value before using it.
        if ( result != null ) {
          Logger.d( getTag(), "onImageFileCreated " + result.getPath() );
          picUri = result;
        } else {
          picUri = null;
        }

        // The progress dialog is dismissed before the caller's listener runs, so the listener can
        // open another dialog without the two overlapping.
        DialogUtils.safeDismiss( creatingImageFileDialog );
        onCompletionListener.onComplete( result );
      }
    } );

    AsyncTaskUtils.execute( exportImageToFileCommand );
  }

  protected void showPopUpToReportProblem() {
    Logger.e( getTag(), "showPopUpToReportProblem()" );
    showPopUpToReportProblem( null );
  }

  protected void showPopUpToReportProblem( OnCompletionListener<Boolean> onCompletionListener ) {

    Logger.e( getTag(), "showPopUpToReportProblem() with listener" );
    // Also dismisses the progress dialog, in case the failure is reported while it is still
    // showing.
    DialogUtils.safeDismiss( creatingImageFileDialog );
    failedToCreateImageDialog =
        new SweetAlertDialog( this, 1 )
            .setTitleText( getString( R.string.something_went_wrong ) )
            .setContentText( getString( R.string.dialog_failed_to_create_excel_message ) )
            .setConfirmText( getString( R.string.report_problem ) )
            .setConfirmBackground( getDrawable( R.drawable.bg_cta ) )
            .setConfirmTextColor( getCtaTextColor() )
            .setConfirmClickListener( sDialog -> {
              // The confirm button opens feedback and reports true; the close button reports
              // false. Both buttons null-check the listener, because the one-argument overload
              // passes null.
              DialogUtils.safeDismiss( failedToCreateImageDialog );
              showFeedbackActivity();
              if ( onCompletionListener != null ) {
                onCompletionListener.onComplete( true );
              }
            } )
            .setCancelTextColor( getResources().getColor( R.color.grey_800 ) )
            .setCancelBackground( getDrawable( R.drawable.bg_cta_grey ) )
            .setCancelText( getString( R.string.close ) )
            .setCancelClickListener( sDialog -> {
              Logger.d( getTag(), "clicked close failedToCreateImageDialog" );
              DialogUtils.safeDismiss( failedToCreateImageDialog );
              if ( onCompletionListener != null ) {
                onCompletionListener.onComplete( false );
              }
            } );

    showCustomDialog( failedToCreateImageDialog );
  }

  protected void showFeedbackActivity() {
    Intent intent = new Intent( this, FeedbackActivity.class );
    intent.putExtra( "EXTRA_HOCKEYAPP_ID", "YOUR_HOCKEYAPP_ID" );
    startActivity( intent );
  }

  protected void onImageFileCreated() {

    Logger.d( getTag(), "onImageFileCreated()" );

    // Turns the file path into a content Uri so other apps can read the file. The authority, the
    // package name plus ".fileprovider", has to match the provider's declared authority, and
    // picUri must be non-null here or the getPath call throws.
    Uri exportedUri = AppFileProvider.getUriForFile( this, getApplicationContext().getPackageName() + ".fileprovider",
        new File( picUri.getPath() ) );

    Logger.d( getTag(), "exportedUri " + exportedUri.getPath() );

    Intent share = new Intent();
    share.setAction( Intent.ACTION_SEND );
    share.putExtra( Intent.EXTRA_STREAM, exportedUri );
    share.setType( "image/*" );
    startActivity( Intent.createChooser( share, "Share Image" ) );
  }

  protected Bitmap createBitmapFromView( View view ) {
    // If the view has not been measured, its width or height is 0 and Bitmap.createBitmap throws
    // IllegalArgumentException.
    Bitmap bitmap = Bitmap.createBitmap( view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888 );
    Canvas canvas = new Canvas( bitmap );
    // Lays the view out again at its current bounds before drawing, so it draws at the same
    // position and size it already has.
    view.layout( view.getLeft(), view.getTop(), view.getRight(), view.getBottom() );
    view.draw( canvas );
    return bitmap;
  }

  @Override
  public void onBackPressed() {
    Logger.i( getTag(), "onBackPressed()" );
    // The exported file is deleted only on back press. A failed delete is logged and the activity
    // still finishes; finish() is called directly instead of the superclass back handling.
    if ( picUri != null ) {
      try {
        FileUtils.deleteFile( getTag(), picUri.getPath() );
      } catch ( Exception e ) {
        Logger.e( getTag(), "Filed to delete picComparison file", e );
      }
    }
    finish();
  }

}
