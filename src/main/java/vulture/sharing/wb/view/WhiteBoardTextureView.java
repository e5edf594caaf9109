package vulture.sharing.wb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared white board. Strokes drawn here (handleTouch) and strokes of the other side (setContent)
 * are kept in board coordinates (boardWidth x boardHeight) and drawn scaled to the view. Each
 * finished local stroke and each clear goes to the BoardListener as a message of the same form
 * that setContent takes: {"type":1,"line":{"c":color,"t":tool,"p":[x0,y0,x1,y1,...]}} for a
 * stroke, {"type":2} for a clear.
 */
public class WhiteBoardTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    static final int TYPE_LINE = 1;
    static final int TYPE_CLEAR = 2;

    private static final int BACKGROUND = Color.WHITE;

    static final class Line {
        final int color;
        final DrawTool tool;
        final List<Float> points = new ArrayList<Float>();

        Line(int color, DrawTool tool) {
            this.color = color;
            this.tool = tool;
        }
    }

    private final List<Line> lines = new ArrayList<Line>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Line currentLine;
    private int boardWidth = 1024;
    private int boardHeight = 768;
    private int penColor = 0xFF2081BF;
    private DrawTool drawTool = DrawTool.OPAQUE;
    private String drawingText;
    private BoardListener boardListener;

    public WhiteBoardTextureView(Context context) {
        this(context, null);
    }

    public WhiteBoardTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBoardListener(BoardListener listener) {
        this.boardListener = listener;
    }

    public void setDrawTool(DrawTool tool) {
        this.drawTool = tool;
    }

    /** @param color RGB, e.g. 0x2081bf; the pen is always opaque. */
    public void setPenColor(long color) {
        this.penColor = (int) (0xFF000000L | (color & 0xFFFFFFL));
    }

    public void setBoardSize(int width, int height) {
        this.boardWidth = width;
        this.boardHeight = height;
        redraw();
    }

    /** Text shown in the board's top left corner (the page the board belongs to). */
    public void setDrawingText(String text) {
        this.drawingText = text;
        redraw();
    }

    /** Takes a line or clear message of the other side; other messages are ignored. */
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int type = json.optInt("type", -1);
            if (type == TYPE_CLEAR) {
                synchronized (lines) {
                    lines.clear();
                    currentLine = null;
                }
            } else if (type == TYPE_LINE && json.has("line")) {
                JSONObject l = json.getJSONObject("line");
                Line line = new Line(l.optInt("c", penColor), toolOf(l.optInt("t", 0)));
                JSONArray p = l.optJSONArray("p");
                for (int i = 0; p != null && i + 1 < p.length(); i += 2) {
                    line.points.add((float) p.getDouble(i));
                    line.points.add((float) p.getDouble(i + 1));
                }
                synchronized (lines) {
                    lines.add(line);
                }
            } else {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        redraw();
    }

    /** Clears the board here only. */
    public void reset() {
        synchronized (lines) {
            lines.clear();
            currentLine = null;
        }
        redraw();
    }

    /** Clears the board here and on the other side. */
    public void refresh() {
        reset();
        send("{\"type\":" + TYPE_CLEAR + "}");
    }

    /**
     * A touch at (x, y) in view coordinates: DOWN starts a stroke, MOVE extends it, UP ends it and
     * sends it to the other side.
     */
    public void handleTouch(int action, float x, float y) {
        float bx = getWidth() > 0 ? x * boardWidth / getWidth() : x;
        float by = getHeight() > 0 ? y * boardHeight / getHeight() : y;
        Line finished = null;
        synchronized (lines) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    currentLine = new Line(penColor, drawTool);
                    lines.add(currentLine);
                    currentLine.points.add(bx);
                    currentLine.points.add(by);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentLine != null) {
                        currentLine.points.add(bx);
                        currentLine.points.add(by);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (currentLine != null) {
                        currentLine.points.add(bx);
                        currentLine.points.add(by);
                        finished = currentLine;
                        currentLine = null;
                    }
                    break;
                default:
                    return;
            }
        }
        redraw();
        if (finished != null) {
            send(toJson(finished));
        }
    }

    /** Draws the board again on the view's surface. */
    public void redraw() {
        if (!isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            draw(canvas, getWidth(), getHeight());
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND);
        float sx = (float) width / boardWidth;
        float sy = (float) height / boardHeight;
        synchronized (lines) {
            for (Line line : lines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.tool == DrawTool.ERASER ? BACKGROUND
                        : line.tool == DrawTool.TRANSLUCENT ? (line.color & 0x00FFFFFF) | 0x80000000 : line.color);
                paint.setStrokeWidth((line.tool == DrawTool.OPAQUE ? 4 : 24) * sx);
                Path path = new Path();
                for (int i = 0; i + 1 < line.points.size(); i += 2) {
                    float px = line.points.get(i) * sx;
                    float py = line.points.get(i + 1) * sy;
                    if (i == 0) {
                        path.moveTo(px, py);
                    } else {
                        path.lineTo(px, py);
                    }
                }
                canvas.drawPath(path, paint);
            }
        }
        if (drawingText != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(drawingText, 8, paint.getTextSize() + 8, paint);
        }
    }

    private void send(String message) {
        BoardListener listener = boardListener;
        if (listener != null) {
            listener.onSpeakMessage(message);
        }
    }

    static String toJson(Line line) {
        try {
            JSONArray p = new JSONArray();
            for (Float f : line.points) {
                p.put(f.doubleValue());
            }
            JSONObject l = new JSONObject();
            l.put("c", line.color);
            l.put("t", line.tool.ordinal());
            l.put("p", p);
            JSONObject json = new JSONObject();
            json.put("type", TYPE_LINE);
            json.put("line", l);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DrawTool toolOf(int ordinal) {
        DrawTool[] tools = DrawTool.values();
        return ordinal >= 0 && ordinal < tools.length ? tools[ordinal] : DrawTool.OPAQUE;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        redraw();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        redraw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
