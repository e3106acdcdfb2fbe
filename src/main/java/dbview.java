/*
 * Builds an applet that lists a database's tables and columns, drafts a SELECT from the user's
 * choices, and runs any SQL typed into a text area. start() lays out the components and opens a
 * modal dialog for connection details. startConnection loads a JDBC driver by class name, connects
 * with the dialog's URL, user and password, and fills the table list from the database metadata.
 * processSQL hands the connection, the SQL text and the results list to a selectthread object and
 * starts it, then starts a second thread that runs run(). run() animates the image panel until
 * that object stops. The static field st ties these steps together: it is set before either thread
 * starts and is cleared by run() once the query object is no longer alive.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class dbview extends Applet implements Runnable
{
	private TextArea ta;
	private Button ex,Tables,createTables,dropTables;
	/**
	 * lst takes one table at a time, ColumnLst allows several selected columns, and rs shows both
	 * query results and every error message the applet writes.
	 */
	private List rs,lst,ColumnLst;
	private Thread runthread;
	private Panel buttonPanel,GeneralPanel;
	private executepanel ImagePanel;
	private String[] colnames;
	/**
	 * Because it is static, one value is shared by every dbview in the same class loader;
	 * processSQL starts a query only while it is null, and run() sets it back to null.
	 */
	private static selectthread st;
	/**
	 * start() builds the interface only while this is false, and only the last step of a fully
	 * successful startConnection sets it to true.
	 */
	private boolean Started = false;
	private Connection con;
	private DatabaseMetaData dbMd;
	private startDialog sd;
	private Label lbTables,lbColumns,lbQuery,lbResults,lbEmpty;


private GridBagLayout       gbl;
private GridBagConstraints  gbc;
private final int NUM_IMAGES = 9;



/**
 * Writes the cell, span and weights into the shared constraints object and registers them;
 * GridBagLayout keeps its own copy, so one gbc can be reused. Fill, anchor and insets are not
 * touched here, so each call inherits whatever values start() set last, and the order of
 * assignments there decides each component's fill and anchor.
 */
private void add(Component comp,GridBagLayout gbl,
		 GridBagConstraints gbc,
		 int x,int y,int w,int h,int wx,int wy)
    {
    gbc.gridx=x;
    gbc.gridy=y;
    gbc.gridwidth=w;
    gbc.gridheight=h;
    gbc.weightx=wx;
    gbc.weighty=wy;
    gbl.setConstraints(comp,gbc);
    add(comp);
    }


	public void start()
	{
		if(!Started){

            gbl = new GridBagLayout();
            setLayout(gbl);
            gbc = new GridBagConstraints();
                     
			buttonPanel=new Panel();
			GeneralPanel=new Panel();
			ImagePanel=new executepanel(this);
			
			// Zero rows and two columns lets the grid grow downward, so the button panel and the
			// image panel sit side by side.
			GeneralPanel.setLayout(new GridLayout(0,2));
			// The five rows take the five components added below, one per row, with the blank
			// label as a spacer between the two button pairs.
			buttonPanel.setLayout(new GridLayout(5,0));
			lbTables=new Label("Tables  ");
			
			lbColumns=new Label("Columns  ");
			lbQuery=new Label("SQL     ");
			lbResults=new Label("Results  ");
			lbEmpty=new Label("         ");
			ta=new TextArea();
			ex=new Button("  Execute SQL ");
			Tables=new Button(" Refresh Tables ");
			createTables=new Button(" Create Demo Tables ");
			dropTables=new Button(" Drop Demo Tables ");
			// Each list shows 11 rows; only the column list passes true, so several columns can be
			// picked for the generated SELECT.
			lst=new List(11,false);
			rs=new List(11,false);
			ColumnLst=new List(11,true);
			// This must follow every constructor call above, including the image panel's, because
			// it sets fonts and colours on each of those objects.
			setColoursAndFonts();
			buttonPanel.add(ex);
			buttonPanel.add(Tables);
			buttonPanel.add(lbEmpty);
			buttonPanel.add(createTables);
			buttonPanel.add(dropTables);
			// run() cycles through frames 1 to 9 and resets to frame 0, so the image panel must
			// hold at least that many frames.
			ImagePanel.loadImages(9);
			GeneralPanel.add(buttonPanel);
			GeneralPanel.add(ImagePanel);
			


        gbc.anchor = gbc.WEST;
        gbc.insets = new Insets(0, 10, 0, 10);
       

		// Grid rows are: 0 for the headings, 1 for the table list, column list and button/image
		// panel, 2 for the SQL heading, 3 for the text area across three columns, 5 for the
		// results heading, and 6 for the results list spanning three columns and two rows.
		add(lbTables          ,gbl,gbc,0,0,2,1,100,10);
		add(lbColumns         ,gbl,gbc,1,0,1,1,100,10);
		// From here on, components stretch both ways unless a later line changes fill.
		gbc.fill = gbc.BOTH;
        add(lst      		  ,gbl,gbc,0,1,1,1,100,100);

      	gbc.fill = gbc.BOTH;
      	gbc.anchor = gbc.EAST;
		add(ColumnLst         ,gbl,gbc,1,1,1,1,100,100);
		gbc.anchor=gbc.EAST;
		// VERTICAL lets the control panel grow in height while keeping its preferred width, pinned
		// to the east edge of its cell.
		gbc.fill=gbc.VERTICAL;
		add(GeneralPanel      ,gbl,gbc,2,1,1,1,100,100);
		gbc.fill = gbc.BOTH;
		gbc.anchor = gbc.WEST;
		add(lbQuery           ,gbl,gbc,0,2,1,1,100,10);
		
		add(ta                ,gbl,gbc,0,3,3,1,100,100);
		
		gbc.fill = gbc.HORIZONTAL;
		gbc.anchor = gbc.WEST;
		add(lbResults         ,gbl,gbc,0,5,1,1,100,10);
		gbc.fill = gbc.BOTH;
		gbc.anchor = gbc.WEST;
		add(rs                ,gbl,gbc,0,6,3,2,100,100);							   		   		        		           	

	validate();
	add(new Panel());
	
	
	
	// The dialog is modal and receives this applet and the enclosing frame from getFrame; for a
	// modal dialog, show() returns only after the dialog is dismissed.
	sd=new startDialog(this,getFrame(),"Database Connection Information",true);
		sd.pack();
		sd.show();

}//of if not started
}

/**
 * Returns false only when the driver cannot be loaded or the connection fails, writing the reason
 * into the results list. It returns true if the metadata read fails, so typed SQL still works, but
 * Started becomes true only when every step succeeds.
 */
boolean startConnection()
	{//start connection

try
	{
	// Loading the class runs its static initialiser, which is where JDBC drivers register
	// themselves with DriverManager.
	Class.forName("sco.sqlr.SqlrDriver").newInstance(); //forName will load JDBC Driver
	}//end try
catch (Exception e)
	{
	rs.addItem("Cannot load JDBC driver, nothing will work!");
	return(false);
	}//end catch
String sURL;
try
{//start try
sURL=sd.getUrl();
con=DriverManager.getConnection( sURL, sd.getUser(), sd.getPassword() );
}//of try
catch(SQLException e)
	{
	rs.addItem("Cannot connect to database");
	rs.addItem(e.getMessage());
	return(false);
	}//of catch
try
	{
	dbMd=con.getMetaData();
	showStatus("Reading Tables...");
	FillListBoxWithTableNames();
	// The table list has just been refilled, so the generated query reflects the first table and
	// whatever columns are selected.
	ta.setText(constructQuery(ColumnLst.getSelectedItems()));
	// layout() is the older AWT name for doLayout and re-lays out the button panel.
	buttonPanel.layout();
	}//try
catch(SQLException e)
	{
	rs.addItem("Cannot get database meta-data: "+e.getMessage());
	rs.addItem("but you can still type in your own SQL");
	return(true);
	}//catch
	
showStatus("Connected to "+sURL);	
Started=true;
return(true);
	}//end

 /**
  * AWT's getInsets falls back to this older method, giving the applet a 10-pixel margin on every
  * side.
  */
 public Insets insets(){
      return new Insets(10, 10, 10, 10);
   }

/**
 * Uses the older AWT event model. A change in the table list reloads the columns and then rebuilds
 * the query, while a change in the column list only rebuilds the query. Select events from the
 * results list match neither branch and fall through to return true, so they never reach super.
 */
public boolean handleEvent(Event e)
{
if(e.id==Event.LIST_SELECT  ||  e.id==Event.LIST_DESELECT)   
	{
	if(e.target.equals(lst))
		{
		// If reading the columns throws, the column list has already been cleared, so the rebuilt
		// query becomes, for example, "SELECT * FROM orders".
		try{InsertColumnsIntoList(lst.getSelectedItem());}
		catch(SQLException es){}
		ta.setText(constructQuery(ColumnLst.getSelectedItems()));
		return(true);
		}//if target
	else if(e.target.equals(ColumnLst))
		{
		ta.setText(constructQuery(ColumnLst.getSelectedItems()));
		return(true);
		}//if target	
	
     }
   else if (e.id == Event.WINDOW_DESTROY) {
	  // Ends the whole JVM, not just the applet.
	  System.exit(0);
	  }
	  
	else
  {
  // The superclass routes ACTION_EVENT to action(), which is how button presses arrive there.
  return super.handleEvent(e);
  }
  return(true);
}




/**
 * Headings use bold 18-point type, lists and the text area plain 12, and buttons bold 14, all in
 * Courier. Yellow text on dark blue marks the input and output areas against the white panels.
 */
public void setColoursAndFonts()
{

lbTables.setFont(new Font("Courier",Font.BOLD,18));
lbColumns.setFont(new Font("Courier",Font.BOLD,18));
lbQuery.setFont(new Font("Courier",Font.BOLD,18));
lbResults.setFont(new Font("Courier",Font.BOLD,18));

rs.setFont(new Font("Courier",Font.PLAIN,12));
ta.setFont(new Font("Courier",Font.PLAIN,12));
lst.setFont(new Font("Courier",Font.PLAIN,12));
ColumnLst.setFont(new Font("Courier",Font.PLAIN,12));
ex.setFont(new Font("Courier",Font.BOLD,14));
Tables.setFont(new Font("Courier",Font.BOLD,14));
createTables.setFont(new Font("Courier",Font.BOLD,14));
dropTables.setFont(new Font("Courier",Font.BOLD,14));
	lbTables.setBackground(Color.white);	
	lbColumns.setBackground(Color.white);	
	lbQuery.setBackground(Color.white);	
	lbResults.setBackground(Color.white);	
	lbTables.setForeground(Color.red.brighter());	
	lbColumns.setForeground(Color.red.brighter());	
	lbQuery.setForeground(Color.red.brighter());	
	lbResults.setForeground(Color.red.brighter());	
 	ImagePanel.setBackground(Color.white);
    buttonPanel.setBackground(Color.white);
    GeneralPanel.setBackground(Color.white);
    setBackground(Color.white);
	rs.setBackground(Color.blue.darker());
	ta.setBackground(Color.blue.darker());
	lst.setBackground(Color.blue.darker());
	ColumnLst.setBackground(Color.blue.darker());
	ex.setBackground(Color.blue.darker());
	Tables.setBackground(Color.blue.darker());
	createTables.setBackground(Color.blue.darker());
	dropTables.setBackground(Color.blue.darker());
	ImagePanel.setForeground(Color.yellow);
	buttonPanel.setForeground(Color.yellow);
	GeneralPanel.setForeground(Color.yellow);
	rs.setForeground(Color.yellow);
	ta.setForeground(Color.yellow);
	lst.setForeground(Color.yellow);
	ColumnLst.setForeground(Color.yellow);
	ex.setForeground(Color.yellow);
	Tables.setForeground(Color.yellow);
	createTables.setForeground(Color.yellow);
	dropTables.setForeground(Color.yellow);

}//of set colours and fonts

/**
 * Only replaces the text area's contents with the CREATE and INSERT script; action() calls
 * processSQL afterwards to run it. setText clears the earlier text, and every later call appends
 * to it.
 */
public void createDemoTablesSQL()
{

ta.setText("create table customer (custom_num integer not null,fname char(15),lname char(15),company char(20),\n"+
			" address1 char(20),address2 char(20),city char(15),state char(2),zipcode char(5),phone char(18)) ;\n\n");
ta.appendText("create table orders (order_num integer not null,custom_num integer,instruct char(40),\n backlog char(1),po_num char(10)) ;\n\n");			
ta.appendText("create table items (item_num integer,order_num integer,\n stock_num integer,manu_code char(3),quantity integer,total integer) ;\n\n");				
ta.appendText("create table stock (stock_num integer,manu_code char(3),\n descript char(15),unit_price integer,unit char(4),unit_descr char(15));\n\n");
ta.appendText("create table manufact (manu_code char(3),manu_name char(15)); \n\n");						  			  					  		
ta.appendText("create table sales (lname char(10),fname char(10),region char(10),target integer,actual integer); \n\n");						  					  			  						  			  			  			  			  			  			  			  			  			  			
ta.appendText("create table nominal (nom_code char(8),nom_name char(20),nom_value integer);\n\n ");						  					  								

	 
	  			
// appendText is the older AWT name for TextArea.append.
ta.appendText("insert into customer values (101, 'Ludwig', 'Pauli', 'All ports Supplies', '213 Erstwild Court', '', 'Sunnyvale', 'CA', '94086', '408-789-8075');\n "+
				"insert into customer values (102, 'Carole', 'Sadler', 'Sports Spot', '785 Geary St', '', 'San Francisco', 'CA', '94117', '415-822-1289');\n " );			

	 
ta.appendText("insert into customer values (103, 'Philip', 'Currie', 'Phils Sports', '654 Poplar', 'P. O. Box 3498', 'Palo Alto', 'CA', '94303', '415-328-4543');\n "+
				"insert into customer values (104, 'Anthony', 'Higgins', 'Play Ball!', 'East Shopping Cntr.', '422 Bay Road', 'Redwood City', 'CA', '94026', '415-368-1100'); \n " );		
	  
ta.appendText("insert into customer values (105, 'Raymond', 'Vector', 'Los Altos Sports', '1899 La Loma Drive', '', 'Los Altos', 'CA', '94022', '415-776-3249');\n "+
				"insert into customer values (106, 'George', 'Watson', 'Watson & Son', '1143 Carver Place', '', 'Mountain View', 'CA', '94063', '415-389-8789'); \n " );			
				

	 		
ta.appendText("insert into customer values (107, 'Charles', 'Ream', 'Athletic Supplies', '41 Jordan Avenue', '', 'Palo Alto', 'CA', '94304', '415-356-9876');\n "+
				"insert into customer values (108, 'Donald', 'Quinn', 'Quinns Sports', '587 Alvarado', '', 'Redwood City', 'CA', '94063', '415-544-8729') ; \n " );			
	 		
ta.appendText("insert into customer values (109, 'Jane', 'Miller', 'Sport Stuff', 'Mayfair Mart', '7345 Ross Blvd.', 'Sunnyvale', 'CA', '94086', '408-723-8789');\n "+
				"insert into customer values (110, 'Roy', 'Jaeger', 'AA Athletics', '520 Topaz Way', '', 'Redwood City', 'CA', '94062', '415-743-3611'); \n " );				
	 		
ta.appendText("insert into customer values (111, 'Frances', 'Keyes', 'Sports Center', '3199 Sterling Court', '', 'Sunnyvale', 'CA', '94085', '408-277-7245');\n "+
				"insert into customer values (112, 'Margaret', 'Lawson', 'Runners & Others', '234 Wyandotte Way', '', 'Los Altos', 'CA', '94022', '415-887-7235'); \n " );				

	 			
ta.appendText("insert into customer values (113, 'Lana', 'Beatty', 'Sportstown', '654 Oak Grove', '', 'Menlo Park', 'CA', '94025', '415-356-9982');\n "+
				"insert into customer values (114, 'Frank', 'Albertson', 'Sporting Place', '947 Waverly Place', '', 'Redwood City', 'CA', '94062', '415-886-6677'); \n " );	
	 			
ta.appendText("insert into customer values (115, 'Alfred', 'Grant', 'Gold Medal Sports', '776 Gary Avenue', '', 'Menlo Park', 'CA', '94025', '415-356-1123');\n "+
				"insert into customer values (116, 'Jean', 'Parmelee', 'Olympic City', '1104 Spinosa Drive', '', 'Mountain View', 'CA', '94040', '415-534-8822'); \n " );		
				

	 			
ta.appendText("insert into customer values (117, 'Arnold', 'Sipes', 'Kids Korner', '850 Lytton Court', '', 'Redwood City', 'CA', '94063', '415-245-4578');\n "+
				"insert into customer values (118, 'Dick', 'Baxter', 'Blue Ribbon Sports', '5427 College', '', 'Oakland', 'CA', '94609', '415-655-0011');\n " );		
				


	
ta.appendText("insert into orders values (1001, 104, 'ups', 'n', 'B77836');\n "+
				"insert into orders values (1002, 101, 'po on box deliver back door only', 'n', '9270'); \n " );	  	  		
	  
	 
ta.appendText("insert into orders values (1003, 104, 'via ups', 'n', 'B77890');\n "+
				"insert into orders values (1004, 106, 'ring bell twice', 'y', '8006');\n " );			

	 			
ta.appendText("insert into orders values (1005, 116, 'call before delivering', 'n', '2865');\n "+
				"insert into orders values (1006, 112, 'after 10 am', 'y', 'Q13557'); \n " );				

	 			
ta.appendText("insert into orders values (1007, 117, '', 'n', '278693'); \n "+
				"insert into orders values (1008, 110, 'closed Monday', 'y', 'LZ230'); \n " );	  	  	  		
	  	  	  	
	

ta.appendText("insert into orders values (1009, 111, 'door next to supersaver', 'n', '4745');\n "+
				"insert into orders values (1010, 115, 'deliver 776 Gary if no answer', 'n', '429Q'); \n " );	  	  
	 	  	  		
	  				  	  	
	    	  	
ta.appendText("insert into orders values (1011, 104, 'ups', 'n', 'B77897'); \n "+
				"insert into orders values (1012, 117, '', 'n', '278701'); \n " );	  	  	  	  		

	    	  	
	 
ta.appendText("insert into orders values (1013, 104, 'via ups', 'n', 'B77930');\n "+
				"insert into orders values (1014, 106, 'ring bell, kick door loudly', 'n', '8052'); \n " );				

	
ta.appendText("insert into orders values (1015, 110, 'closed Mon', 'n', 'MA003');" ) ;	  	  	  		
	  	  	  	
	  		  	      	  	
// Each items row holds the item number, order number, stock number, manufacturer code, quantity
// and total, in the column order of the create statement above.
ta.appendText("insert into items values (1, 1001, 1, 'HRO', 1, 250);\n "+
				"insert into items values (1, 1002, 4, 'HSK', 1, 960);\n "+ 
				"insert into items values (2, 1002, 3, 'HSK', 1, 240);\n " );			
	 						
ta.appendText("insert into items values (1, 1003, 9, 'ANZ', 1, 20);\n "+
				"insert into items values (2, 1003, 8, 'ANZ', 1, 840);\n "+ 
				"insert into items values (3, 1003, 5, 'ANZ', 5, 99);\n " );			
	 						
ta.appendText("insert into items values (1, 1004, 1, 'HRO', 1, 960);\n "+
				"insert into items values (2, 1004, 2, 'HRO', 1, 126);\n "+ 
				"insert into items values (3, 1004, 3, 'HSK', 1, 240);\n "+ 
				"insert into items values (4, 1004, 1, 'HSK', 1, 800);\n " );			
	 						      	
	  			      	  			
ta.appendText("insert into items values (1, 1005, 5, 'NRG', 10, 280);\n "+
				"insert into items values (2, 1005, 5, 'ANZ', 10, 198);\n "+ 
				"insert into items values (3, 1005, 6, 'SMT', 1, 36);\n " +
				"insert into items values (4, 1005, 6, 'ANZ', 1, 48);\n " );			


ta.appendText("insert into items values (1, 1006, 5, 'SMT', 5, 125);\n "+
				"insert into items values (2, 1006, 5, 'NRG', 5, 190);\n "+ 
				"insert into items values (3, 1006, 5, 'ANZ', 5, 99);\n " +
				"insert into items values (4, 1006, 6, 'SMT', 1, 36); \n "+ 
				"insert into items values (5, 1006, 6, 'ANZ', 1, 48);\n " +
				"insert into items values (1, 1007, 1, 'HRO', 1, 250);\n " +
				"insert into items values (2, 1007, 2, 'HRO', 1, 126);\n "+ 
				"insert into items values (3, 1007, 3, 'HSK', 1, 240);\n " +
				"insert into items values (4, 1007, 4, 'HRO', 1, 480);\n "+ 
				"insert into items values (5, 1007, 7, 'HRO', 1, 600);\n " +
				"insert into items values (1, 1008, 8, 'ANZ', 1, 840);\n " +
				"insert into items values (2, 1008, 9, 'ANZ', 5, 100);\n " +
				"insert into items values (1, 1009, 1, 'SMT', 1, 450);\n "+ 
				"insert into items values (1, 1010, 6, 'SMT', 1, 36);\n " +
				"insert into items values (2, 1010, 6, 'ANZ', 1, 48);\n " +
				"insert into items values (1, 1011, 5, 'ANZ', 5, 99);\n " +
				"insert into items values (1, 1012, 8, 'ANZ', 1, 840);\n " +
				"insert into items values (2, 1012, 9, 'ANZ', 10, 200);\n "+ 
				"insert into items values (1, 1013, 5, 'ANZ', 1, 19);\n " +
				"insert into items values (2, 1013, 6, 'SMT', 1, 36);\n " +
				"insert into items values (3, 1013, 6, 'ANZ', 1, 48);\n " +
				"insert into items values (4, 1013, 9, 'ANZ', 2, 40);\n " +
				"insert into items values (1, 1014, 4, 'HSK', 1, 960);\n "+ 
				"insert into items values (2, 1014, 4, 'HRO', 1, 480);\n "+ 
				"insert into items values (1, 1015, 1, 'SMT', 1, 450); \n " );				
	  				
																						
/* the manufacturer and stock values */ 
																		
ta.appendText("insert into manufact values ('SMT', 'Smith');\n "+ 
				"insert into manufact values ('ANZ', 'Anza');\n " +
				"insert into manufact values ('NRG', 'Norge');\n " +
				"insert into manufact values ('HSK', 'Husky');\n " +
				"insert into manufact values ('HRO', 'Hero');\n " );	
				
ta.appendText("insert into stock values (1, 'HRO', 'baseball gloves', 250, 'case', '10 gloves/case');\n "+
				"insert into stock values (1, 'HSK', 'baseball gloves', 800, 'case', '10 gloves/case');\n "+
				"insert into stock values (1, 'SMT', 'baseball gloves', 450, 'case', '10 gloves/case');\n"+
				"\tinsert into stock values (2, 'HRO', 'baseball', 126, 'case', '24/case');\n "+
				"insert into stock values (3, 'HSK', 'baseball bat', 240, 'case', '12/case');\n "+
				"insert into stock values (4, 'HSK', 'football', 960, 'case', '24/case');\n "+
				"insert into stock values (4, 'HRO', 'football', 480, 'case', '24/case');\n "+
				"insert into stock values (5, 'NRG', 'tennis racquet', 28, 'each', 'each');\n "+
				"insert into stock values (5, 'SMT', 'tennis racquet', 25, 'each', 'each');\n "+
				"insert into stock values (5, 'ANZ', 'tennis racquet', 19, 'each', 'each');\n "+
				"insert into stock values (6, 'SMT', 'tennis ball', 36, 'case', '24 cans/case');\n "+
				"insert into stock values (6, 'ANZ', 'tennis ball', 48, 'case', '24 cans/case');\n "+
				"insert into stock values (7, 'HRO', 'basketball', 600, 'case', '24/case');\n "+
				"insert into stock values (8, 'ANZ', 'volleyball', 840, 'case', '24/case');\n "+
				"insert into stock values (9, 'ANZ', 'volleyball net', 20, 'each', 'each');\n " );				
				


// Sales people
ta.appendText("insert into sales values ('Adams', 'Chuck', 'East', 100000, 121000);\n "+
			  "insert into sales values ('Atkins', 'Lee', 'West', 160000, 146000);\n "+
			  "insert into sales values ('Ellis', 'Nancy', 'West', 150000, 212000);\n "+
			  "insert into sales values ('Conners', 'Paul', 'Midwest', 190000, 196000);\n "+
 			  "insert into sales values ('Geary', 'Jerry', 'South', 180000, 204000);\n "+
			  "insert into sales values ('Mallory', 'Betty', 'South', 170000, 185000);\n "+
			  "insert into sales values ('Harris', 'Ken', 'East', 120000, 113000);\n "+
			  "insert into sales values ('Parker', 'Greg', 'Midwest', 200000, 238000);\n " );

ta.appendText("insert into nominal values ('20001001','Sales',65536);\n "+
			  "insert into nominal values ('20001020','Cost Sales',23417);\n "+
			  "insert into nominal values ('20010001','Accommodation',4723);\n "+
			  "insert into nominal values ('20010002','Motor Expenses',2809);\n "+
 			  "insert into nominal values ('20010003','Depreciation',850);\n "+
			  "insert into nominal values ('20010004','Advertising',590);\n "+
			  "insert into nominal values ('20010005','Bank Charges',243);\n "+
			  "insert into nominal values ('20010006','Administration',1024)\n " );

}//end create demo tables

/**
 * Starts a query only when no earlier one is still tracked in st; otherwise it just repeats the
 * status message.
 */
public void processSQL()
{


if(st==null) //can still get to this point before the thread has been nullified
   {
	showStatus("Executing query");
	// Empties the results list so the new query's output starts fresh.
	rs.delItems(0,rs.countItems()-1);
	runthread = new Thread(this);
	// st is assigned before either thread starts, so run() finds it non-null when it begins.
	st= new selectthread(con,ta.getText(),rs,this);
	setCursor(Frame.WAIT_CURSOR);
	// The query object starts before the animation thread so that isAlive() is already true when
	// run() first checks it.
	st.start();
	runthread.start();
   }//if
else
	{
	showStatus("Executing query");
	}//if




}//of end process SQL






/**
 * Button presses return true to mark the event handled; any other action returns false so it keeps
 * propagating.
 */
public boolean action(Event e,Object oln)
{
	if(e.target instanceof Button)
	{
	if(e.target.equals(ex))//if they hit execute
		{
		processSQL();
		}//if execute
	else if(e.target.equals(Tables))
		{
    	try
			{
			// Repeats startConnection's metadata steps on the existing connection so that tables
			// created or dropped since then show up.
			dbMd=con.getMetaData();
			showStatus("Reading Tables...");
			FillListBoxWithTableNames();
			ta.setText(constructQuery(ColumnLst.getSelectedItems()));
			buttonPanel.layout();
			}//try	
		catch(SQLException es)
			{
			rs.addItem("Cannot get database meta-data: "+es.getMessage());
			rs.addItem("but you can still type in your own SQL");
			return(true);
			}//catch
		}//if tables
	
	
	else if(e.target.equals(createTables))
		{
		// The demo script is written into the text area first, because processSQL always executes
		// whatever that text area holds.
		createDemoTablesSQL();
		processSQL();
		}//of create tables 		
	else if(e.target.equals(dropTables))
		{
		// Drops the same seven tables the demo script creates.
		ta.setText(" drop table customer;\n drop table stock;\n drop table orders;\n"+
				   " drop table manufact;\n drop table items;\n drop table sales;\n drop table nominal");
		processSQL();
		}//of drop tables 		
	return(true);
	
	}//of target Button
	
return(false);
}//end action

	/**
	 * Executes on the thread started by processSQL and does nothing if st is null.
	 */
	public void run()
	{//start run method
	
	if(st!=null)
		{
		// animate the image panel while the query thread runs
		while(st.isAlive())
			{
			// Each frame stays up for 100 ms, so a query lasting 1.5 s shows about 15 frames, just
			// under two full cycles. The check after each sleep ends the cycle early once the
			// query stops.
			for(int i=1;i<=9;i++)
				{
				ImagePanel.setImage(i);
				ImagePanel.repaint();
				try{Thread.sleep(100);}catch(InterruptedException e){}
				if(!st.isAlive())
					{
					break;
					}//if not alive
				}//of for	
			}//while alive
			// Clearing st is what lets the next processSQL call start a query; frame 0 and an
			// empty status then mark the idle state.
			st=null;
			ImagePanel.setImage(0);
			ImagePanel.repaint();
			showStatus("");
		}//if st not null
	}//end run()



void setCursor(int Cursor)
	{
	// Frame.setCursor(int) is the older AWT cursor call; the cursor is set on the enclosing frame
	// rather than on the applet itself.
	getFrame().setCursor(Cursor);
	
	}//end

/**
 * Walks up the parent chain to the first Frame, and returns null if the top is reached without
 * finding one.
 */
Frame getFrame()
{
Component c=this;
	while((c!=null) && !(c instanceof Frame))
		{
		c=c.getParent();	
		}//of while
return((Frame)c);	
}//of get frame








//SQL RELATED METHODS

	void FillListBoxWithTableNames()throws SQLException
	{
	// Only the "TABLE" type is requested, so other types such as views are not listed.
	String[] TableNames={"TABLE"};//there are other values
	lst.clear();
	//get table names
	ResultSet Rslt=dbMd.getTables(null,"%","%",TableNames);
	//fill the table list
	while(Rslt.next())
		{
		// Column 3 of a JDBC getTables row is TABLE_NAME.
		lst.addItem(Rslt.getString(3));	
		}//end while
	Rslt.close();
	// Selects the first table so columns and query are ready at once; with no tables nothing is
	// selected and the column list is left empty.
	ColumnLst.clear();
	if(lst.countItems()>0)
		{
		lst.select(0);
		InsertColumnsIntoList(lst.getSelectedItem());
		}//if any tables
	ta.setText(constructQuery(ColumnLst.getSelectedItems()));
	
	}//end get table names
	
	/**
	 * Also empties the results list, so choosing another table clears earlier output.
	 */
	void InsertColumnsIntoList(String TableName)throws SQLException
	
	{
	ColumnLst.clear();
	showStatus("Reading Columns for "+TableName+"...");
	rs.delItems(0,rs.countItems()-1);
	// The table name is passed as a JDBC name pattern, so any '_' or '%' in it acts as a wildcard.
	ResultSet rsColumns=dbMd.getColumns(null,"%",TableName,"%");
	while(rsColumns.next())
		{
		// Column 4 of a JDBC getColumns row is COLUMN_NAME.
		ColumnLst.addItem(rsColumns.getString(4));
		}//end while
	rsColumns.close();
	showStatus("");
	}//end insert columns into list

	/**
	 * Joins the given column names with " , " and uses "*" when none are given, then appends the
	 * selected table. For example, ["ID", "NAME"] with table T gives "SELECT ID , NAME FROM T",
	 * and an empty array gives "SELECT * FROM T".
	 */
	String constructQuery(String[] aString)
	{
	String allColumns="";
	String SQLquery="";
	SQLquery="SELECT ";
	for(int i=0;i<aString.length;i++)
		{
		allColumns=allColumns+aString[i];
		if(i<aString.length-1)
			{
			allColumns=allColumns+" , ";
			}//if not last
		}//for 
	if(allColumns.equals(""))
		{
		allColumns="*";
		}//if no columns
	SQLquery=SQLquery+allColumns+" FROM ";
	// With no table selected, getSelectedItem returns null and the string concatenation adds the
	// literal text "null".
	SQLquery=SQLquery+lst.getSelectedItem();
	return(SQLquery);
	}//of construct query


}//of dbview class
