package vulture.sharing.wb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteBoardTextureViewTest {

    private static WhiteBoardTextureView board(List<String> sent) {
        WhiteBoardTextureView board = new WhiteBoardTextureView(RuntimeEnvironment.getApplication());
        board.layout(0, 0, 512, 384);
        board.setBoardListener(sent::add);
        return board;
    }

    private static int pixel(WhiteBoardTextureView board, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(512, 384, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap), 512, 384);
        return bitmap.getPixel(x, y);
    }

    @Test
    public void aStrokeIsSentInBoardCoordinatesAndDrawnTheSameOnTheOtherSide() throws Exception {
        List<String> sent = new ArrayList<>();
        WhiteBoardTextureView mine = board(sent);
        mine.setPenColor(0xff6666L);
        mine.handleTouch(MotionEvent.ACTION_DOWN, 100, 100);
        mine.handleTouch(MotionEvent.ACTION_MOVE, 200, 100);
        assertTrue(sent.isEmpty());
        mine.handleTouch(MotionEvent.ACTION_UP, 300, 100);

        assertEquals(1, sent.size());
        JSONObject line = new JSONObject(sent.get(0)).getJSONObject("line");
        // The view is half the 1024x768 board, so x 100 is board x 200.
        assertEquals(200, line.getJSONArray("p").getDouble(0), 0.01);
        assertEquals(600, line.getJSONArray("p").getDouble(4), 0.01);

        WhiteBoardTextureView theirs = board(new ArrayList<String>());
        assertEquals(Color.WHITE, pixel(theirs, 200, 100));
        theirs.setContent(sent.get(0));
        assertEquals(0xFFFF6666, pixel(theirs, 200, 100));
        assertEquals(Color.WHITE, pixel(theirs, 200, 200));
    }

    @Test
    public void clearingEmptiesBothBoardsAndTheEraserPaintsBackground() {
        List<String> sent = new ArrayList<>();
        WhiteBoardTextureView mine = board(sent);
        WhiteBoardTextureView theirs = board(new ArrayList<String>());
        mine.handleTouch(MotionEvent.ACTION_DOWN, 50, 50);
        mine.handleTouch(MotionEvent.ACTION_UP, 150, 50);
        theirs.setContent(sent.get(0));
        assertNotEquals(Color.WHITE, pixel(theirs, 100, 50));

        mine.setDrawTool(DrawTool.ERASER);
        mine.handleTouch(MotionEvent.ACTION_DOWN, 50, 50);
        mine.handleTouch(MotionEvent.ACTION_UP, 150, 50);
        assertEquals(Color.WHITE, pixel(mine, 100, 50));

        mine.refresh();
        theirs.setContent(sent.get(sent.size() - 1));
        assertEquals(Color.WHITE, pixel(theirs, 100, 50));
        assertEquals(3, sent.size());
    }
}
