package uced.ui.swt.graphview;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FrameBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.CompoundDirectedGraphLayout;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import uced.statechart.ISCState;
import uced.statechart.SCStateCont;
import uced.statechart.SCharEvent;
import uced.statechart.SCharTransition;
import uced.statechart.StateChar;
import uced.ui.swt.TextViewDialog;

/**
 * Display a dialog - the purpose of this dialog is to show a
 * digraph with the SWT
 * 
 */
public class GraphView extends Dialog {
	/**
	 * The parent shell
	 */
	Shell parent_shell;
	/**
	 * The dialog shell
	 */
	Shell dialog_shell;
	private StateChar statechar_;
	private int width_;
	private int height_;
	IFigure contents_;
	private FigureCanvas fc;
	private boolean flowsch_;
	private Font font_;
	private Font titleFont_;

	/**
	 * Constructor for GraphView.
	 * 
	 * @param   schar   SC to be displayed
	 * @param   flow    passed on when building the graph of the SC
	 */
	public GraphView(final Shell parent, final String title,
			final int style, final int width, final int height, 
			final StateChar schar, final boolean flow) {
		super(parent, style);
		statechar_ = schar;
		width_ = width;
		height_ = height;
		flowsch_ = flow;
		setupContent(title);
	}

	private void setupContent(final String title) {
		parent_shell = getParent();
		dialog_shell = new Shell(parent_shell, SWT.SHELL_TRIM);
		dialog_shell.setText(title);
		dialog_shell.setLayout(new FillLayout(SWT.HORIZONTAL));

		// Create figure canvas.
		// This class is SWT Canvas that is specifically to display
		// draw2d Figures. The viewport is automatically set to scroll.
		setFigureCanvas(new FigureCanvas(dialog_shell));
		contents_ = getContents();
		if (contents_ != null) {
			// Set the contents, which is the root of the figure tree.
			getFigureCanvas().setContents(contents_);

			// Viewport informations.
			// Ensure the contents tracks the height and width of the canvas.
			getFigureCanvas().getViewport().setContentsTracksHeight(true);
			getFigureCanvas().getViewport().setContentsTracksWidth(true);

			// Fill the dialog canvas, both vertically and horizontally.
			GridData gridData = new GridData(GridData.FILL_BOTH);
			getFigureCanvas().setLayoutData(gridData);

			// The size is set only when a graph was built. On failure the shell keeps its default
			// size, and open() still shows it empty.
			dialog_shell.setSize(width_, height_);
		} else {
			// Display an error message
			MessageDialog.openError(parent_shell, "Unable to create graph",
					"Unable to create graph");
		}
	}

	// Get the root of the figure tree.
	// Draw2D figures are drawn according to a tree hierarchy where
	// the drawing propagates down a tree structure.
	// There is one figure at the root of the structure.
	// It itself
	// is a composite of other figures in a hierarchy.
	private IFigure getContents() {
		CompoundDirectedGraph graph = getGraph(statechar_);
		if (graph == null) {
			return null;
		}
		Figure contents = buildGraph(graph);
		return contents;
	}

	private Figure buildGraph(final CompoundDirectedGraph graph) {
		Figure contents = new Panel();

		font_ = new Font(null,"Tahoma",12,SWT.NORMAL);
		titleFont_ = new Font(null,"Tahoma",14,SWT.NORMAL);
		dialog_shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font_.dispose();
				titleFont_.dispose();
			}
		});
		contents.setFont(font_);

		contents.setBackgroundColor(ColorConstants.white);

		contents.setLayoutManager(new XYLayout());
		Hashtable nodefigs = new Hashtable();

		// build the subgraphs
		for (int i = 0; i < graph.subgraphs.size(); i++) {
			Subgraph s = (Subgraph) graph.subgraphs.get(i);
			Figure subgf = buildSubgraphFigure(contents, s);
			// Figures are keyed by dotLabel so buildEdgeFigure can find an edge's end figures. If
			// two states share a label, the later figure replaces the earlier one.
			nodefigs.put(((ISCState)s.data).dotLabel(), subgf);

			// build the nodes in each subgraph
			ListIterator nodes = s.members.listIterator();
			while (nodes.hasNext()) {
				Node node = (Node) nodes.next();
				// The subgraph figure does not use local coordinates, so node bounds stay
				// absolute.
				buildNodeFigure(subgf, node, nodefigs);
			}
		}

		// build the edges
		for (int i = 0; i < graph.edges.size(); i++) {
			Edge edge = graph.edges.getEdge(i);
			buildEdgeFigure(contents, edge, nodefigs);
		}

		return contents;
	}

	private Figure buildSubgraphFigure(final Figure contents, final Subgraph s) {
		RectangleFigure figure = new RectangleFigure();
		String label = ((SCStateCont)s.data).getUseCase().getName();

		FrameBorder border = new FrameBorder(label);
		border.setFont(titleFont_);

		figure.setBorder(border);

		contents.add(figure, new Rectangle(s.x, s.y, s.width, s.height));

		new Dragger(figure);

		return figure;
	}

	private void buildNodeFigure(final Figure contents, 
			                         final Node node, 
                               final Hashtable nodefigs) {

		// skip nodes without incoming or outgoing edges
		if (node.incoming.isEmpty() && node.outgoing.isEmpty()) {
			// A node with no edges is not drawn and not put into nodefigs. No edge can refer to
			// it, so the lookups in buildEdgeFigure are unaffected.
			return;
		}

		Label label = new Label();
		label.setFont(font_);

		ISCState st = (ISCState)node.data;
		String text = st.dotLabel();
		label.setText(text);

		Shape nfigure = new Ellipse();
		// The initial state is a fixed 10x10 black dot, with no label, tooltip or double-click
		// dialog.
		if (st instanceof SCStateCont.InitState) {
			nfigure.setBackgroundColor(ColorConstants.black);
			nfigure.setBounds(new Rectangle(node.x,
					node.y, 10, 10));
		} else {
			nfigure.setOpaque(true);
			nfigure.setBackgroundColor(ColorConstants.lightGray);

			StackLayout layout = new StackLayout();
			// find conditions for entering this state
			// and display them as tooltip

			String condstring = showCondition(st);
			// null means the state has no conditions, no transitions and no superstates. In that
			// case no tooltip and no double-click dialog are attached.
			if (condstring != null) {
				nfigure.setToolTip(new Label(condstring));
				nfigure.addMouseListener(new MouseListener.Stub() {
					public void mouseDoubleClicked(MouseEvent me) {
						new TextViewDialog(
								dialog_shell,
								condstring, SWT.WRAP | SWT.READ_ONLY).open();
					}
				});
			}
			nfigure.add(label);
			nfigure.setLayoutManager(layout);
			nfigure.setBounds(new Rectangle(node.x, node.y,
					node.width, node.height));
		}
		nodefigs.put(text, nfigure);
		// make node draggable
		new Dragger(nfigure);
		contents.add(nfigure);
	}

	// get all conditions for entering this state
	// including potential conditions of
	// superstates
	private String showCondition(final ISCState state) {
		StringBuffer sb = new StringBuffer();

		// get conditions
		showStateCondition(state, sb, "");

		// do the same for superstates of this state
		Set<ISCState> supers = state.getSuperStates();
		if (!supers.isEmpty()) {
			for (ISCState sst : supers) {
				// Each superstate adds a header, so any state with superstates always gets a
				// non-null result.
				sb.append("\nSTATE ").append(state.dotLabel()).append(
						" SUPER-STATE:").append(sst.dotLabel()).append("\n");
				showStateCondition(sst, sb, "   ");
			}
		}
		return (sb.length() == 0) ? null : sb.toString();
	}

	private void showStateCondition(final ISCState state,
			final StringBuffer sb, final String indent) {

		// Each element is itself a set. The inner items are joined with AND and the inner sets
		// with OR. For example, {{a, b}, {c}} prints as [a AND b] OR [c].
		Set conditions = state.getConditions();
		if (conditions != null && !conditions.isEmpty()) {

			sb.append(indent).append("STATE ").append(state.dotLabel()).append(
					" CONDITIONS:\n");

			Iterator conditionIt = conditions.iterator();
			while (conditionIt.hasNext()) {
				Set conds = (Set) conditionIt.next();
				sb.append(indent).append("  [");
				Iterator j = conds.iterator();
				while (j.hasNext()) {
					sb.append(j.next().toString());
					if (j.hasNext()) {
						sb.append(" AND\n   ");
					}
				}
				sb.append(indent).append("]\n");
				if (conditionIt.hasNext()) {

					sb.append(indent).append(" OR\n");
				}

			}
		}

		// list the transitions of this state
		Set transitions = state.getTransitions();
		if (!transitions.isEmpty()) {
			sb.append(indent).append("STATE ").append(state.dotLabel()).append(
					" TRANSITIONS:\n");

			Iterator transitionIt = transitions.iterator();
			while (transitionIt.hasNext()) {
				sb.append(indent).append("  ").append(
						transitionIt.next().toString()).append("\n");
			}
		}
	}

	private void buildEdgeFigure(final Figure contents, 
			final Edge edge, final Hashtable nodefigs) {
		// connection() has already set a router and bends. Both are replaced below.
		PolylineConnection conn = connection(edge);
		conn.setForegroundColor(ColorConstants.gray);
		PolygonDecoration dec = new PolygonDecoration();
		conn.setTargetDecoration(dec);

		Node s = edge.source;
		Node t = edge.target;

		Figure fs = (Figure) nodefigs.get(((ISCState)s.data).dotLabel());
		Figure ft = (Figure) nodefigs.get(((ISCState)t.data).dotLabel());

		// State ellipses, including the initial dot, get an elliptical anchor. Subgraph rectangles
		// get a box anchor.
		ConnectionAnchor sourceAnchor = (fs instanceof Ellipse)
				? (ConnectionAnchor) new EllipseAnchor(fs)
				: new ChopboxAnchor(fs);

		ConnectionAnchor targetAnchor = (ft instanceof Ellipse)
				? (ConnectionAnchor) new EllipseAnchor(ft)
				: new ChopboxAnchor(ft);

		conn.setSourceAnchor(sourceAnchor);
		conn.setTargetAnchor(targetAnchor);

		// With no virtual nodes, the edge keeps a null router and is drawn as a straight line
		// between anchors.
		conn.setConnectionRouter(null);

		NodeList nodes = edge.vNodes;

		if (nodes != null) {
			List bends = new ArrayList();

			conn.setConnectionRouter(new BendpointConnectionRouter());

			for (int i = 0; i < nodes.size(); i++) {
				Node vn = nodes.getNode(i);
				int x = vn.x;
				int y = vn.y;

				// a virtual node spans its height along the edge
				if (edge.isFeedback) {
					bends.add(new AbsoluteBendpoint(x, y + vn.height));
					bends.add(new AbsoluteBendpoint(x, y));
				} else {
					bends.add(new AbsoluteBendpoint(x, y));
					bends.add(new AbsoluteBendpoint(x, y + vn.height));
				}
			}

			conn.setRoutingConstraint(bends);
		}

		contents.add(conn);
	}

	private PolylineConnection connection(final Edge e) {
		PolylineConnection conn = new PolylineConnection();
		conn.setConnectionRouter(new BendpointConnectionRouter());
		List bends = new ArrayList();

		NodeList nodes = e.vNodes;
		if (nodes != null) {

			for (int i = 0; i < nodes.size(); i++) {
				Node n = nodes.getNode(i);
				int x = n.x;
				int y = n.y;

				bends.add(new AbsoluteBendpoint(x, y));
				bends.add(new AbsoluteBendpoint(x, y + n.height));
			}
		}

		conn.setRoutingConstraint(bends);

		// find transitions on this edge and show them
		// as tooltip

		String elabel = "";
		// A list holds the transitions on this edge, and their events are joined with a dashed
		// separator. Any other data is shown through toString().
		if (e.data instanceof ArrayList) {
			ArrayList<SCharTransition> trans = (ArrayList) e.data;
			StringBuffer sb = new StringBuffer();
			Iterator transi = trans.iterator();
			while (transi.hasNext()) {
				SCharTransition tr = (SCharTransition) transi.next();
				SCharEvent event = tr.getEvent();

				// A transition without an event adds nothing to the tooltip.
				if (event != null) {
					if (sb.length() > 0) {
						sb.append("\n ------------------ \n");
					}

					sb.append(event.toString());
				}
			}
			elabel = sb.toString();
		} else {
			elabel = e.data.toString();
		}

		conn.setToolTip(new Label(elabel));
		return conn;
	}

	private CompoundDirectedGraph getGraph(final StateChar statechar) {
		try {
			CompoundDirectedGraph schar = statechar
					.getDraw2DGraph(flowsch_);
			// The layout pass fills in the x, y, width and height of every node, subgraph and
			// virtual node. It must run before buildGraph reads those coordinates.
			new CompoundDirectedGraphLayout().visit(schar);
			return schar;
		} catch (Exception e) {
			return null;
		}
	}

	protected void setFigureCanvas(final FigureCanvas canvas) {
		fc = canvas;
	}

	protected FigureCanvas getFigureCanvas() {
		return fc;
	}

	public Shell getShell() {
		return dialog_shell;
	}

	/**
	 * Open the dialog, and run an event loop.
	 */
	public void open() {
		dialog_shell.open();
		Display display = parent_shell.getDisplay();
		// Blocks the caller until the dialog shell is disposed.
		while (!dialog_shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Dragger enables the drag with the mouse over a figure on a canvas We just
	 * need to translate the figure with the delta move of the mouse. We
	 * could have cumulated deltaX and deltaY in order to see the final position
	 * of the figure. NOTE: how to block a figure to block outside of its parent
	 * limits ?
	 */
	static class Dragger extends MouseMotionListener.Stub
			implements MouseListener {

		Point last;

		/**
		 * Constructor register as listener the mouse events.
		 */
		public Dragger(final IFigure figure) {
			figure.addMouseMotionListener(this);
			figure.addMouseListener(this);
		}

		/**
		 * {@inheritDoc}
		 */
		public void mouseReleased(final MouseEvent e) {
		}

		/**
		 * {@inheritDoc}
		 */
		public void mouseClicked(final MouseEvent e) {
		}

		/**
		 * {@inheritDoc}
		 */
		public void mouseDoubleClicked(final MouseEvent e) {
		}

		/**
		 * {@inheritDoc}
		 */
		public void mousePressed(final MouseEvent e) {
			// Remembers the press point so the first drag step has a reference. Consuming the
			// event stops it from being handled further.
			last = e.getLocation();
			e.consume();
		}

		/**
		 * {@inheritDoc}
		 */
		public void mouseDragged(final MouseEvent e) {
			Point p = e.getLocation();

			// A drag without a press on this figure is ignored.
			if (p == null || last == null) {
				return;
			}

			// Delta since the last event. For example, last (10, 10) and p (15, 12) move the
			// figure by (5, 2).
			Dimension delta = p.getDifference(last);

			// Updated on every step, so each delta covers only the latest mouse movement.
			last = p;
			Figure f = (Figure) e.getSource();
			f.setBounds(f.getBounds().getTranslated(delta.width, delta.height));
		}

	}
}
