/*
 * Picture viewer that pages through the static picFileList, starting at the intent's position
 * extra. The previous and next buttons move one step and redraw. showPic updates the title
 * counter, shows the file or a placeholder, and enables each button only where a step is possible.
 */
package com.fenlevel.highrail.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenlevel.highrail.R;

//图片浏览:调用前设置picFileList(图片文件全路径),intent中position为起始序号
public class ShowPicActivity extends ParentActivity {
	/**
	 * Static, so it outlives this activity and is shared by every instance. It must hold at least
	 * one path, or the first showPic fails.
	 */
	public static String[] picFileList;
	int position = 0;
	ImageView imageview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic);
		// Must be a valid index into picFileList; it is not checked here.
		position = getIntent().getIntExtra("position", 0);
		imageview = (ImageView) findViewById(R.id.image1);

		Button button = (Button) findViewById(R.id.ButtonPre);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position > 0) {
					position--;
					showPic();
				}
			}
		});
		button = (Button) findViewById(R.id.ButtonNext);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position < picFileList.length - 1) {
					position++;
					showPic();
				}
			}
		});
		button = (Button) findViewById(R.id.ButtonBack);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showPic();
	}

	private void showPic() {
		// The counter is shown 1-based: position 0 of 5 reads (1/5).
		setTitle("图片浏览(" + (position + 1) + "/" + picFileList.length + ")");
		// A missing or undecodable file gives null, and the placeholder picture is shown instead.
		Bitmap bit = BitmapFactory.decodeFile(picFileList[position]);
		if (bit != null)
			imageview.setImageBitmap(bit);
		else
			imageview.setImageResource(R.drawable.no_pic);
		findViewById(R.id.ButtonPre).setEnabled(position > 0);
		findViewById(R.id.ButtonNext).setEnabled(position < picFileList.length - 1);
	}
}
