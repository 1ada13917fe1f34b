/*
 * Checks on a separate thread that every game file listed in the raw game_config XML exists under
 * a target directory. run reads the list, then verifyFiles tests each path; the first missing file
 * sends state 20 and stops, while a complete set sends the start-game signal instead.
 */
package com.meltavex.greatnavigation.gameinstaller;

import android.util.Log;
import android.util.Xml;

import com.meltavex.greatnavigation.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description 检查游戏资源
 */
public class ResourceChecker extends AbortableThread {

    /**
     * Starts empty and is replaced by the parsed list; if parsing throws, run keeps this earlier
     * value and checks it anyway.
     */
    List<String> resourcePaths = new ArrayList<String>();
    String targetDir = null;

    ResourceChecker(String targetDir){
        this.targetDir = targetDir;
    }

    /**
     * @Name verifyFiles
     * @param resPath 资源文件路径
     * @Description 校验资源文件 任何一个文件不存在即刻返回停止
     */
    public void verifyFiles(String resPath) {

        for (int i=0; i < resourcePaths.size(); i++) {
            // Paths are appended with no separator, so resPath must end with one or each listed
            // path must start with one.
            File resFile = new File(resPath + resourcePaths.get(i));
            if (!resFile.exists()) {
                Log.d("CheckResourceData not exist", resFile.getName());
                reportError();
                return;
            }
        }
        reportSuccess();
    }

    public void reportError() {
        reportProgress(20);
        requestStop();
    }

    public void reportSuccess() {
        // Success starts the game rather than reporting a state.
        GameInstaller.instance.sendStartGameSignal();
        requestStop();
    }

    public List<String> readResourceList() throws IOException, XmlPullParserException {
        InputStream inputStream = GameInstaller.instance.getResources()
                .openRawResource(R.raw.game_config);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        List<String> resourcePaths = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                // START_DOCUMENT is the first event, so the list exists before any tag is added to
                // it.
                resourcePaths = new ArrayList<String>();
                break;

            case XmlPullParser.START_TAG:
                String name = parser.getName();
                if ("File".equals(name)) {
                    // Takes the first attribute of each File tag whatever its name, e.g. <File
                    // path="a.png"/> yields a.png.
                    resourcePaths.add(parser.getAttributeValue(0));
                }
                break;
            }
            eventType = parser.next();
        }
        inputStream.close();
        return resourcePaths;
    }

    @Override
    public void run() {
        try {
            resourcePaths = readResourceList();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        verifyFiles(targetDir);
    }
}
