package com.zalmelin.beans;

import static com.zalmelin.WebDoubles.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The navigation trees on the stand-in's resources and activities: Tree with AdeBean,
 * Tree2 with AdeApi, TreeActivity; the selection cap of WEB_MAX_SELECTION_SIZE and the categories
 * hidden from a user who may not read them.
 */
public class TreeTest extends StandInTestBase {

	/**
	 * The name of each row: the category of a category row, else the name of the element, for the
	 * elements of the ids given (the records of the stored data, not those other tests add).
	 */
	private static List<String> names(final List<?> rows, final Integer... ids) {
		final List<String> names = new ArrayList<String>();
		for (final Object row : rows) {
			final SimpleTreeElement element = (SimpleTreeElement) row;
			// A folder type of 2 marks a category row. It is named by its participantType and is
			// kept whatever ids are given, so calling this with no ids lists the categories only.
			if (2 == element.getFolderType()) {
				names.add(element.getElement().getString("participantType"));
			} else if (Arrays.asList(ids).contains(element.getElement().getInt("id"))) {
				names.add(element.getElement().getString("name"));
			}
		}
		return names;
	}

	private static Tree loadTree(final String login) throws Exception {
		final AdeBean ade = logIn(new AdeBean(), login, login, 3);
		final Tree tree = new Tree();
		tree.setSessionId(ade.getSessionId());
		tree.loadTree(ade, true, new FiltersParticipants(), 1);
		return tree;
	}

	@Test
	public void treeOpensSelectsAndParsesTheResources() throws Exception {
		final Tree tree = loadTree("admin");
		tree.openOrCloseCategory("trainee");
		tree.openOrCloseId(101);
		// Opening the category and then branch 101 lists 101's children under it. Rows with other
		// ids are dropped, so the first six names do not depend on the resources other tests add.
		assertEquals(Arrays.asList("trainee", "Chloe Durand", "Year 1", "Alice Martin", "Bruno Petit", "Group A"),
			names(tree.parseTree(new SaveOptions()), 101, 102, 103, 104, 105).subList(0, 6));

		assertTrue(tree.selectBranch(101, false));
		assertTrue(tree.select(105, false));
		// Branch 101 is not itself a leaf, so only 102 to 104 and the leaf 105 appear. The
		// expected order is not the order of the calls.
		assertEquals("105,103,104,102", tree.getAllLeavesStringSelected());

		// The same call on an open branch closes it, so its children leave the list and the next
		// category follows Year 1.
		tree.openOrCloseId(101);
		assertEquals(Arrays.asList("trainee", "Chloe Durand", "Year 1", "instructor"),
			names(tree.parseTree(new SaveOptions()), 101, 102, 103, 104, 105).subList(0, 4));
	}

	@Test
	public void tree2FollowsTheRequestParameters() throws Exception {
		final AdeApi api = logIn(new AdeApi(), "admin", "admin", 3);
		final Tree2 tree = new Tree2();
		tree.loadTree(api, request(), new FiltersResources(), 1);

		// The category parameter opens rooms, and the branch selects its leaves 122 and 123.
		// Branch 121 itself stays closed, so A101 and A102 are not listed.
		tree.updateTree(request("category", "room", "selectBranchId", "121"));
		assertEquals("122,123", tree.getAllLeavesStringSelected());
		assertEquals(Arrays.asList("trainee", "instructor", "room", "Building A", "Lecture hall", "resource"),
			names(tree.parseTree(new SaveOptions()), 121, 122, 123, 124).subList(0, 6));

		// Sending the same branch again unselects all its leaves.
		tree.updateTree(request("selectBranchId", "121"));
		assertEquals("", tree.getAllLeavesStringSelected());

		// resources chosen elsewhere open their branch, and leave it open when it already is
		tree.openOrCloseId(121);
		final AdeList chosen = new AdeList();
		chosen.add(122);
		tree.selectAndOpenTree(chosen);
		assertEquals("122", tree.getAllLeavesStringSelected());
		// A101 and A102 listed under Building A show that choosing 122 left the branch open.
		assertEquals(Arrays.asList("room", "Building A", "A101", "A102", "Lecture hall"),
			names(tree.parseTree(new SaveOptions()), 121, 122, 123, 124).subList(2, 7));
	}

	@Test
	public void tree2KeepsItsFiltersWhenItsDataIsRebuilt() throws Exception {
		final FiltersResources lectureHall = new FiltersResources();
		lectureHall.addFilterName("Lecture hall");
		final Tree2 tree = new Tree2();
		tree.loadTree(logIn(new AdeApi(), "admin", "admin", 3), request(), lectureHall, 1);
		// as the collector does after a while without use
		tree.clear();
		tree.openCategory("room");
		// Building A is missing after clear, so the filter given to loadTree still applies when
		// the data is rebuilt.
		assertEquals(Arrays.asList("room", "Lecture hall"),
			names(tree.parseTree(new SaveOptions()), 121, 124).subList(2, 4));
	}

	@Test
	public void treeActivityOpensFoldersAndSelectsActivities() throws Exception {
		final AdeApi api = logIn(new AdeApi(), "admin", "admin", 3);
		final TreeActivity tree = new TreeActivity();
		tree.loadTree(api, request(), null, 4);
		// An activity tree has no category rows, or names would list them whatever the ids.
		assertEquals(Arrays.asList("Mathematics", "Physics"), names(tree.parseTree(), 301, 304));

		tree.updateTree(request("branchId", "301", "selectId", "302"));
		assertEquals("302", tree.getStringSelected());
		assertEquals("302", tree.getAllLeavesStringSelected());
		for (final Object row : tree.parseTree()) {
			final SimpleTreeElement folder = (SimpleTreeElement) row;
			// Every row but folder 301 is closed, including folder 304.
			assertEquals(301 == folder.getElement().getInt("id"), folder.isOpen());
		}

		// selecting a folder selects its activities, unselecting it unselects them
		tree.updateTree(request("selectBranchId", "304"));
		// Folder 304 holds only activity 305, which becomes both the current selection and the
		// selected leaves.
		assertEquals("305 305", tree.getStringSelected() + " " + tree.getAllLeavesStringSelected());
		tree.updateTree(request("selectBranchId", "304"));
		// The second call unselects it. Both strings are then empty, so the joined text is a
		// single space.
		assertEquals(" ", tree.getStringSelected() + " " + tree.getAllLeavesStringSelected());
		tree.selectBranch(301, false);
		assertEquals("302,303", tree.getAllLeavesStringSelected());
	}

	@Test
	public void aSelectionPastTheMaximumSizeIsRefusedAndRolledBack() throws Exception {
		// the tree's data reads the setting when it is made
		final Tree tree;
		// setProperty returns the earlier value. The finally block restores or clears it so that
		// other tests see the setting unchanged.
		final String setting = System.setProperty("WEB_MAX_SELECTION_SIZE", "3");
		try {
			tree = loadTree("admin");
		} finally {
			if (null == setting) {
				System.clearProperty("WEB_MAX_SELECTION_SIZE");
			} else {
				System.setProperty("WEB_MAX_SELECTION_SIZE", setting);
			}
		}
		// the trainees hold four resources
		assertFalse(tree.selectCategory("trainee", false));
		// The refusal rolls back the whole category: no trainee leaf stays selected.
		assertFalse(tree.isSelectTrainee());
		assertEquals("", tree.getAllLeavesStringSelected());

		tree.openCategory("room");
		assertTrue(tree.select(105, false));
		// 105 together with 122 and 123 makes three leaves, exactly the cap, which is accepted.
		assertTrue(tree.selectBranch(121, false));
		// The three leaves of 101 would go past three, so the call is refused and the earlier
		// selection is kept.
		assertFalse(tree.selectBranch(101, false));
		assertEquals("105,122,123", tree.getAllLeavesStringSelected());
		assertEquals(Arrays.asList(121), tree.getSelectedBranches());
	}

	@Test
	public void categoriesTheUserMayNotReadAreHidden() throws Exception {
		final List<String> all = Arrays.asList("trainee", "instructor", "room", "resource",
			"category5", "category6", "category7", "category8");
		// With nothing open and no ids, only the eight category rows are named.
		assertEquals(all, names(loadTree("admin").parseTree(new SaveOptions())));
		// the viewer may read the categories 1 to 3 only
		assertEquals(all.subList(0, 3), names(loadTree("viewer").parseTree(new SaveOptions())));

		final Tree2 tree2 = new Tree2();
		tree2.loadTree(logIn(new AdeApi(), "viewer", "viewer", 3), request(), new FiltersResources(), 1);
		// Tree2 hides the same categories as Tree.
		assertEquals(all.subList(0, 3), names(tree2.parseTree(new SaveOptions())));
	}
}
