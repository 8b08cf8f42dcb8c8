/*
 * Lists report reasons in a RecyclerView and turns a tapped row into a report request. Each row
 * shows the title and image of its Report, and its holder keeps the row's type string. A tap
 * starts either an implicit dialog intent or, for type "other", ReportOtherActivity. Both routes
 * carry the user and product ids set on the adapter through its setters, so those should be set
 * before any row is tapped. Both are started with startActivityForResult on the given activity,
 * using request code 0.
 */
package com.landeto.bkie.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ReportOtherActivity;
import com.landeto.bkie.models.Report;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

  private Activity context;
  /**
   * The constructor replaces this initial list with the caller's list, so the caller's list is the
   * one shown.
   */
  private ArrayList<Report> listReports = new ArrayList<>();
  private LayoutInflater inflater;
  /**
   * Read when a row is clicked rather than when it is bound, so a later setter call also affects
   * rows already on screen.
   */
  private String report_user_id;
  private String report_product_id;

  public ReportAdapter( Activity context, ArrayList<Report> listReports ) {
    this.context = context;
    inflater = LayoutInflater.from( context );
    this.listReports = listReports;
  }

  @Override public ReportViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    View view = inflater.inflate( R.layout.row_report, parent,
        false );
    return new ReportViewHolder( view );
  }

  @Override public void onBindViewHolder( ReportViewHolder holder, int position ) {
    Report report = listReports.get( position );
    holder.report_tv.setText( report.getTitle() );
    holder.imageView.setImageDrawable( report.getImg() );
    // The type is stored on every bind so that a recycled holder clicks with its current row's
    // type, not an earlier one.
    holder.type = listReports.get( position ).getType();
  }

  public String getReport_user_id() {
    return report_user_id;
  }

  public void setReport_user_id( String report_user_id ) {
    this.report_user_id = report_user_id;
  }

  public String getReport_product_id() {
    return report_product_id;
  }

  public void setReport_product_id( String report_product_id ) {
    this.report_product_id = report_product_id;
  }

  @Override public int getItemCount() {
    return listReports.size();
  }

  class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView imageView;
    TextView report_tv;
    String type;
    int position;

    public ReportViewHolder( View itemView ) {
      super( itemView );
      imageView = (ImageView) itemView.findViewById( R.id.row_report_iv );
      report_tv = (TextView) itemView.findViewById( R.id.row_report_tv );
      itemView.setOnClickListener( this );
    }

    @Override public void onClick( View v ) {

      // Only the exact, case-sensitive string "other" opens the separate screen; every other type
      // goes to the dialog.
      if( !type.equals( "other" ) )
        showDialog();
      else startReportOtherActivity();
    }

    private void showDialog() {
      // An implicit intent resolved by its action string, so whichever activity declares that
      // action receives it.
      Intent customDialogServiceIntent = new Intent();
      customDialogServiceIntent.setAction(
          "com.landeto.bkie.main.CustomDialogAction" );

      // The DIALOG extra selects the report variant of that dialog.
      customDialogServiceIntent.putExtra( "com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_REPORT" );
      customDialogServiceIntent
          .putExtra( "com.landeto.bkie.EXTRAS_REPORT_USER_ID", report_user_id );
      customDialogServiceIntent
          .putExtra( "com.landeto.bkie.EXTRAS_PRODUCT_ID", report_product_id );
      customDialogServiceIntent.putExtra( "com.landeto.bkie.EXTRAS_REPORT_TYPE", type );
      // The hosting activity receives the result under request code 0.
      context.startActivityForResult( customDialogServiceIntent, 0 );
    }

    /**
     * Reports of type "other" open their own screen with the same three extras and request code,
     * so a sent report ends as a confirmed dialog does.
     */
    private void startReportOtherActivity() {
      Intent intent = new Intent( context, ReportOtherActivity.class );
      intent.putExtra( "com.landeto.bkie.EXTRAS_REPORT_USER_ID", report_user_id );
      intent.putExtra( "com.landeto.bkie.EXTRAS_PRODUCT_ID", report_product_id );
      intent.putExtra( "com.landeto.bkie.EXTRAS_REPORT_TYPE", type );
      context.startActivityForResult( intent, 0 );
    }
  }
}
