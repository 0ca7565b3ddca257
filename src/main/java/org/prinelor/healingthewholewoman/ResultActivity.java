package org.prinelor.healingthewholewoman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by page 7 of either sheet after a successful submit, with the extra "pdf_url". It says
 * that the sheet was sent and opens that PDF.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        final String pdfUrl = getIntent().getStringExtra("pdf_url");
        TextView resultText = (TextView) findViewById(R.id.resultText);
        resultText.setText("Your sheet was sent. Your PDF: " + pdfUrl);
        Button openPdf = (Button) findViewById(R.id.openPdf);
        openPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
                startActivity(intent);
            }
        });
    }
}
