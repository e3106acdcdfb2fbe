/*
 * Collects a user name, password and connection URL for its dbview parent. OK builds the URL from
 * host, DBMS choice and options, then asks the parent to connect; the dialog closes only if that
 * returns true, otherwise a failure status is shown. Cancel sets the URL to an empty string and
 * closes. The parent reads the result through getUser, getPassword and getUrl.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;

class startDialog extends Dialog {

	startDialog(dbview p,
				Frame frame,
				String title,
				boolean modal) {

		super(frame,title,modal);
		parent=p;

		// Two columns with as many rows as needed: each label sits beside its field, and OK and
		// Cancel share the last row.
		setLayout(new GridLayout(0,2));

		user=new TextField("sqlr");
		password=new TextField("<password>");
		// Host defaults to the host the parent's code base was loaded from.
		host=new TextField(parent.getCodeBase().getHost());
		dbms=new Choice();
		options=new TextField("DBname=sqlrinf");
		ok=new Button("OK");
		cancel=new Button("Cancel");

		password.setEchoCharacter('*');

		dbms.addItem("Informix");
		dbms.addItem("Oracle");
		dbms.addItem("Ingres");
		dbms.addItem("Interbase");
		dbms.addItem("Progress");
		dbms.addItem("Sybase");
		dbms.select(0);
		
		add(new Label("Username"));
		add(user);
		add(new Label("Password"));
		add(password);
		add(new Label("Host name"));
		add(host);
		add(new Label("DBMS type"));
		add(dbms);
		add(new Label("Options"));
		add(options);
		add(ok);
		add(cancel);

	}

	public boolean action(Event evt, Object arg) {
		if (arg.equals("OK")) {
			parent.showStatus("Connecting...");
			url="jdbc:sqlr://"+host.getText()+
				":"+dbms.getSelectedItem()+
				";"+options.getText();
			if (parent.startConnection()==true) {
				dispose();
			} else {
				parent.showStatus("Connection failed");
			}
			// Returning true marks the event as handled; other actions return false.
			return true;
		} else if (arg.equals("Cancel")) {
			url="";
			dispose();
			return true;
		}
		return false;
	}

	String getUser() {
		return user.getText();
	}

	String getPassword() {
		return password.getText();
	}

	String getUrl() {
		return url;
	}

	public Dimension minumumSize() {
		return new Dimension(600,400);
	}

	private TextField user;
	private TextField password;
	private TextField host;
	private Choice dbms;
	private TextField options;
	private Button ok;
	private Button cancel;
	private String url;
	private dbview parent;
}
