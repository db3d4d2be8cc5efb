/*
 * Lists the saved videos and turns a video shared into the app into a helium video. onCreate loads
 * the saved records in the background. When the launch intent is an ACTION_SEND with a stream, it
 * also copies the video and starts a chain of background tasks. Each task reports back through
 * onTaskResult with its request code, and that code chooses the next stage: extract the audio,
 * then pitch it and wrap it as WAV, then join, then watermark, then save a Record, open the player
 * and reload the list. videoFile is set in makeHeliumVideo and read by the extract stage, so the
 * chain depends on that order.
 */
package com.caltetro.heliumvideorecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.caltetro.heliumvideorecorder.models.Record;
import com.caltetro.heliumvideorecorder.sonic.AndroidAudioDevice;
import com.caltetro.heliumvideorecorder.sonic.WaveConverter;
import com.caltetro.heliumvideorecorder.tasks.ExtractAudioFromVideoTask;
import com.caltetro.heliumvideorecorder.tasks.GetRecordsTask;
import com.caltetro.heliumvideorecorder.tasks.JoinVideoWithAudioTask;
import com.caltetro.heliumvideorecorder.tasks.OnTaskResultListener;
import com.caltetro.heliumvideorecorder.tasks.VideoWatermarkTask;
import com.caltetro.heliumvideorecorder.utils.AppRater;
import com.caltetro.heliumvideorecorder.utils.IoUtils;
import com.caltetro.heliumvideorecorder.utils.MediaUtils;
import com.caltetro.heliumvideorecorder.utils.SonicUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists the saved videos, and turns a shared video into a helium video: its audio is extracted,
 * raised in pitch, joined back and watermarked, then the result is saved and played.
 */
public class MainActivity extends ActionBarActivity implements OnTaskResultListener {

	/**
	 * Each task is tagged with one of these codes so onTaskResult can tell which stage finished;
	 * the values only need to differ from one another.
	 */
	static final int REQUEST_RECORDS = 1;
	static final int REQUEST_EXTRACT_AUDIO = 2;
	static final int REQUEST_JOIN = 3;
	static final int REQUEST_WATERMARK = 4;

	ListView listView;
	ProgressBar progressBar;
	ArrayList<Record> records = new ArrayList<Record>();
	/**
	 * The working copy of the shared video; both its folder and the file itself are used by the
	 * stages that follow.
	 */
	File videoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listView = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter gives no items, so the record is taken by its position.
				openVideo(records.get(position).getRecordPath());
			}
		});

		AppRater.app_launched(this);
		// Runs on every launch, separately from the helium chain; its rows come back through the
		// ArrayList overload of onTaskResult.
		new GetRecordsTask(progressBar, this, this, REQUEST_RECORDS).execute();

		Intent intent = getIntent();
		Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// Both the action and a non-null stream are required; an ordinary launch only shows the
		// list.
		if (Intent.ACTION_SEND.equals(intent.getAction()) && videoUri != null) {
			makeHeliumVideo(videoUri);
		}
	}

	/**
	 * Works on a copy of the shared video, since JoinVideoWithAudioTask deletes its inputs.
	 */
	void makeHeliumVideo(Uri videoUri) {
		// The copy takes the last segment of the shared URI as its name, so a later share with the
		// same last segment overwrites it.
		videoFile = new File(MediaUtils.getOutputMediaDirectory(this), videoUri.getLastPathSegment());
		try {
			InputStream in = getContentResolver().openInputStream(videoUri);
			FileOutputStream out = new FileOutputStream(videoFile);
			IoUtils.copy(in, out);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the copy fails, the chain stops before any task starts; the error is only
			// printed.
			return;
		}
		new ExtractAudioFromVideoTask(this, this, REQUEST_EXTRACT_AUDIO).execute(videoFile.getAbsolutePath());
	}

	@Override
	public void onTaskResult(String result, int requestCode) {
		if (requestCode == REQUEST_EXTRACT_AUDIO) {
			// The scratch files have fixed names next to the copy, so each run overwrites the
			// previous run's files.
			File pcmFile = new File(videoFile.getParentFile(), "helium.pcm");
			File heliumFile = new File(videoFile.getParentFile(), "helium.wav");
			try {
				// result is the path of the extracted audio; the pitched samples are written as
				// raw PCM, copyWaveFile then adds a WAV header in front of them, and the raw file
				// is deleted.
				SonicUtil.applyPitchReal(new File(result), pcmFile);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			WaveConverter waveConverter = new WaveConverter();
			waveConverter.copyWaveFile(pcmFile.getAbsolutePath(), heliumFile.getAbsolutePath());
			waveConverter.deleteTempFile(pcmFile.getAbsolutePath());
			new JoinVideoWithAudioTask(this, this, REQUEST_JOIN).execute(videoFile, heliumFile);
		} else if (requestCode == REQUEST_JOIN) {
			// result is the path of the joined video, which is passed on to be watermarked.
			new VideoWatermarkTask(this, this, REQUEST_WATERMARK).execute(new File(result));
		} else if (requestCode == REQUEST_WATERMARK) {
			Record record = new Record();
			record.setRecordName(new File(result).getName());
			record.setRecordDate(AndroidAudioDevice.Datetime());
			record.setRecordPath(result);
			record.save();
			openVideo(result);
			// The list is reloaded so the new record appears; the rows come back through the other
			// onTaskResult.
			new GetRecordsTask(progressBar, this, this, REQUEST_RECORDS).execute();
		}
	}

	@Override
	public void onTaskResult(ArrayList<Record> result, int requestCode) {
		records = result;
		// The list gets a new adapter on each load, so positions in item clicks match the records
		// that were just loaded.
		listView.setAdapter(new ListAdapter(this, records));
	}

	/**
	 * The path travels as the "result_path" extra, which is the key WatchActivity reads its video
	 * from.
	 */
	void openVideo(String path) {
		Intent intent = new Intent(this, WatchActivity.class);
		intent.putExtra("result_path", path);
		startActivity(intent);
	}
}
