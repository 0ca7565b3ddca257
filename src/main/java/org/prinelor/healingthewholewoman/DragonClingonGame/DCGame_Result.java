/*
 * Shows a game's results: the host DragonGame_Activity supplies a map from page name to points,
 * which becomes sorted rows in a RecyclerView plus a grand total. One onClick serves all four
 * buttons: finish hands control back to the activity, the screenshot button saves the activity's
 * bitmap as a PNG in a prinelor folder on external storage after a runtime permission check, and
 * the other two open that folder or a PDF viewer. Storage permission is asked for from a dialog
 * shown each time the view is created and again from the screenshot path. Every request uses
 * Request_code, so onRequestPermissionsResult handles them the same way.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

/**
 * The fragment registers itself with the activity as the back listener in onCreateView, so
 * onfragmentback runs in place of the default back handling.
 */
public class DCGame_Result extends Fragment implements FragmentBackpress, View.OnClickListener {
    RecyclerView recyclerView;
    ResultAdaptor adaptor;
    Map<String, Integer> resultList;
    ArrayList<PageResult> list;
    TextView pageTotal;
    Button finish;
    ImageButton SavescreenshotBTN;
    ImageButton ViewResult;
    ImageButton Download;
    /**
     * One code for every permission request in this class, so the result callback cannot tell
     * which request it answers.
     */
    private static final int Request_code = 1;

    public DCGame_Result() {
        // Required empty public constructor
    }

    /**
     * Order matters here: the result map must be fetched before displayResult, and the buttons can
     * only be found after the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DragonGame_Activity) getActivity()).setBackListner(this);

        // The permission dialog comes up on every creation of the view, before the results are
        // shown.
        showDialog(getActivity());
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dcgame__result, container, false);
        resultList = ((DragonGame_Activity)getActivity()).GetResultList();
        displayResult(resultList, view);
        Log.d("","");
        finish = view.findViewById(R.id.btnFinish);
        finish.setOnClickListener(this);
        SavescreenshotBTN = view.findViewById(R.id.screenshotBTN);
        SavescreenshotBTN.setOnClickListener(this);
        Download = view.findViewById(R.id.downloadPdf);
        Download.setOnClickListener(this);
        ViewResult =  view.findViewById(R.id.showresultBTN);
        ViewResult.setOnClickListener(this);
        return view;


    }

    /**
     * Fills the fields recyclerView, pageTotal, list and adaptor, which the other methods read
     * later.
     */
    private void displayResult(Map<String, Integer> resultList, View view) {
        recyclerView = view.findViewById(R.id.resultRV);
        pageTotal = view.findViewById(R.id.pageTotal);

        pageTotal.setText("TOTAL POINTS ALL PAGES : " + String.valueOf(getGrandTotal(resultList)) + "    ");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        list = getAllpagesResult(resultList);
        adaptor = new ResultAdaptor(list, getActivity());
        recyclerView.setAdapter(adaptor);
    }

    /**
     * Copying into a TreeMap orders the rows by page name in natural String order. That order is
     * character by character, so "Page10" comes before "Page2".
     */
    private ArrayList<PageResult> getAllpagesResult(Map<String, Integer> resultList) {

        ArrayList<PageResult> list = new ArrayList<>();
        Map<String, Integer> map = new TreeMap<>(resultList);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            PageResult result = new PageResult(entry.getKey(), entry.getValue());
            list.add(result);
        }
        return list;
    }

    /**
     * Adds up every value in the map. An empty map gives 0, a null value would throw when unboxed,
     * and a sum past Integer.MAX_VALUE wraps around.
     */
    private int getGrandTotal(Map<String, Integer> resultList) {
        int gTotal = 0;
        for (Map.Entry<String, Integer> entry : resultList.entrySet()) {
            gTotal += entry.getValue();
        }
        return gTotal;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btnFinish:
                PageResult result = new PageResult();
                result.PageName = "Page Result Points";
                result.TotalPoint = getGrandTotal(resultList);
                ((DragonGame_Activity) getActivity()).replaceFragment(this, 10,9);
                break;
            case R.id.screenshotBTN:



                // Below API 23, storage permissions are granted at install time, so the screenshot
                // is saved directly. From API 30 on, only an information dialog appears and
                // nothing is saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                        builder.setTitle("HeartLand Aramaic Forgiveness");
                        builder.setMessage("Android 11 not supported, update soon");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();

                            }
                        });
                        AlertDialog alertDialog=builder.create();
                        alertDialog.show();
                    }
                    else {

                        Log.e("", "hello2");

                        // On API 23 to 29, both read and write must already be granted; otherwise
                        // requestPermission runs.
                        if (checkPermission()) {
                            Log.e("", "hello3");
                            saveScreenShots(((DragonGame_Activity) getActivity()).takeScreenshot());
                        } else {
                            Log.e("", "hello4");
                            requestPermission();
                        }
                    }
                }else{
                    Log.e("", "hello1");
                    saveScreenShots(((DragonGame_Activity) getActivity()).takeScreenshot());
                }

                break;

            case R.id.showresultBTN:

                // Builds the same folder path that saveScreenShots writes to.
                openASpecificFolderInFileManager(getActivity(),Environment.getExternalStorageDirectory().getPath() + File.separator + "prinelor" + File.separator);

                break;
            case R.id.downloadPdf:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("https://publisher.example/wp/wp-content/uploads/2012/06/DragonClingonGame.pdf"), "application/pdf");
                // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onfragmentback() {
        ((DragonGame_Activity) getActivity()).ResetList(((DragonGame_Activity) getActivity()).getlistSize());
        ((DragonGame_Activity) getActivity()).replaceFragment(this, 8,9);
    }

    /**
     * Uri.parse on a bare file path gives a URI with no scheme, and "resource/folder" matches only
     * apps that declare that type. The chooser lets the user pick one, and any exception, such as
     * no matching app, is dropped without notice.
     */
    public static void openASpecificFolderInFileManager(Context context, String folderPath) {
Log.e("", "here path is " + folderPath);
        try {

            Intent resultIntent = new Intent(Intent.ACTION_VIEW);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.setDataAndType(Uri.parse(folderPath), "resource/folder");

            context.startActivity(Intent.createChooser(resultIntent, "Open with"));
        }catch (Exception e){

        }
    }

    public void openFolder(Context context, String folderPath) {
        // Asks for content through a chooser, starting from the prinelor folder path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "prinelor" + File.separator;
        Uri mydir = Uri.parse( path );
        Log.e("PATH", ": " + mydir );
        intent.setDataAndType( mydir , "application/png" );
        startActivity( Intent.createChooser( intent , "Open folder"));

    }




    public void listFiles(String folderPath) {
        File path = new File(folderPath);
        File[] files = path.listFiles();
        Log.d("","");
    }



    private void saveScreenShots(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                "prinelor");

        // The boolean result of mkdirs is ignored; if the folder cannot be created, opening the
        // stream fails and the not-saved toast appears.
        if(!folder.exists())
            folder.mkdirs();

        // The folder's entry count becomes the file suffix: with three entries, the new file is
        // A1ImageYourLastResult3.png. Every entry is counted, not only PNGs, and a suffix that is
        // taken, after an earlier file was deleted, is passed over.
        int filecount = getFilecount();
        File data = new File(Environment.getExternalStorageDirectory() + "/prinelor/"+"A1ImageYourLastResult"+String.valueOf(filecount)+".png");
        while (data.exists())
            data = new File(Environment.getExternalStorageDirectory() + "/prinelor/"+"A1ImageYourLastResult"+String.valueOf(++filecount)+".png");
        Log.e("","DATA path"+ data.toString());

        try {
            FileOutputStream fOut = new FileOutputStream(data);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            Toast.makeText(getActivity(),"Result saved at "+data.toString(), Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(getActivity(),"Result not saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(getActivity(),"Result not saved", Toast.LENGTH_SHORT).show();
        }

    }
    /* Checks if external storage is mounted read-only */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted for read and write */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // Only a fully mounted state counts as available, so a read-only mount returns false here.
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    public int getFilecount() {
        String path = Environment.getExternalStorageDirectory().toString() + "/prinelor";
        File directory = new File(path);
        // listFiles returns null when the path is missing or not a readable directory, which
        // counts as no entries.
        File[] files = directory.listFiles();
        return files == null ? 0 : files.length;
    }

    private boolean checkPermission() {

        int first_result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int second_result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both rights must be granted; if either is missing, the result is false.
        return first_result == PackageManager.PERMISSION_GRANTED && second_result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both rights that checkPermission needs. The screenshot is saved now only if they are
     * already granted; otherwise onRequestPermissionsResult saves it once they are.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Request_code);

        if (checkPermission())
            saveScreenShots(((DragonGame_Activity) getActivity()).takeScreenshot());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog button in showDialog asks with Request_code too.
        if (requestCode == Request_code) {
            // Only the first entry is checked, which is WRITE_EXTERNAL_STORAGE both in
            // requestPermission's array and in the dialog's one-item array. An empty array, as
            // when the request is interrupted, counts as denied.
            boolean first_Permission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (first_Permission) {

                saveScreenShots(((DragonGame_Activity) getActivity()).takeScreenshot());
            } else {

                // If a rationale should still be shown, the user can be asked again. Otherwise the
                // prompt will not come back, so the only way forward is the app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    requestPermission();
                } else {
                    showDialogOK(getActivity(), " open Settings for allowing the Read Contact Permissions.", "Settings", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button shares this listener and does nothing here.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                openSettings(getActivity());
                            }
                        }
                    });

                }

            }
        }


    }

    /* Open Settings for allowing the permissions*/
    private void openSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's package name opens the app's own details page in system
        // settings.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
        Toast.makeText(context, "Please allow all permissions.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user has to press a button.
     * Both buttons call the same listener, which must check which button was pressed.
     */
    private void showDialogOK(Context context, String s, String settings, String s1, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton(settings, onClickListener)
                .setNegativeButton(s1, onClickListener)
                .setCancelable(false)
                .create()
                .show();
    }

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied so that only width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background is inset 20 pixels on every side, leaving a margin around the
        // dialog even at full width.
        InsetDrawable inset = new InsetDrawable(d, 20);

        dialog.getWindow().setBackgroundDrawable(inset);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button button = dialog.findViewById(R.id.btn_dialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches make the same request for write permission only; the dialog closes
                // whatever the user then chooses.
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Request_code);
                } else
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Request_code);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The layout params are applied after show(), once the window exists, so MATCH_PARENT
        // width takes effect.
        dialog.getWindow().setAttributes(lp);
    }

}
