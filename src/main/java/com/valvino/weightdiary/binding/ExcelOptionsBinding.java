/*
 * Binds a LinearLayout menu holding the spreadsheet create and import call-to-action views plus a
 * text label tied to the import entry. bind requires create_excel_file, import_excel_file and
 * import_excel_file_new_label, in that order. It reports the first absent one through a
 * NullPointerException built from its resource name. The menu container is the root itself, so the
 * same view reaches the constructor as both rootView and llExcelMenu.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

/**
 * Spreadsheet (Excel) create/import call-to-action group.
 */
public final class ExcelOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallToActionView createExcelFileCta;

  @NonNull
  public final CallToActionView importExcelFileCta;

  @NonNull
  public final TextView importExcelFileNewLabelTv;

  private ExcelOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CallToActionView createExcelFileCta, @NonNull CallToActionView importExcelFileCta,
      @NonNull TextView importExcelFileNewLabelTv, @NonNull LinearLayout llExcelMenu) {
    this.rootView = rootView;
    this.createExcelFileCta = createExcelFileCta;
    this.importExcelFileCta = importExcelFileCta;
    this.importExcelFileNewLabelTv = importExcelFileNewLabelTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Field names carry a Cta or Tv suffix that the ids lack: createExcelFileCta is found under
   * R.id.create_excel_file and importExcelFileNewLabelTv under R.id.import_excel_file_new_label.
   * Renaming an id in the layout means editing the matching line here.
   */
  @NonNull
  public static ExcelOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.create_excel_file;
      CallToActionView createExcelFileCta = rootView.findViewById(id);
      if (createExcelFileCta == null) {
        break missingId;
      }

      id = R.id.import_excel_file;
      CallToActionView importExcelFileCta = rootView.findViewById(id);
      if (importExcelFileCta == null) {
        break missingId;
      }

      id = R.id.import_excel_file_new_label;
      TextView importExcelFileNewLabelTv = rootView.findViewById(id);
      if (importExcelFileNewLabelTv == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing child is reported before a wrong root
      // type would be.
      LinearLayout llExcelMenu = (LinearLayout) rootView;

      return new ExcelOptionsBinding((LinearLayout) rootView, createExcelFileCta, importExcelFileCta,
          importExcelFileNewLabelTv, llExcelMenu);
    }
    // Only reached after a break; id is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
